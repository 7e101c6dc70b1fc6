/*
 * Builds the About screen: it shows the app version, copies an official WeChat or Weibo account
 * name to the clipboard and then offers to open that app, opens the user and privacy agreement
 * URLs, starts an upgrade check, and keeps a personalised-recommendation switch in step with a
 * stored flag. Clicks on both account rows go through showDialog, whose boolean picks the message,
 * the button text and the app the positive button opens. initView reads the switch's stored flag
 * and the switch listener writes it, both under the key HAS_OPEN_RECOMMEND, so the two key strings
 * must always match.
 */
package com.brivonex.mine.set

import android.content.ComponentName
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.taldania.service.WeChatService
import com.lanvalio.comm.dataBase.DataUtil
import com.lanvalio.comm.dialog.chain.DialogChain
import com.lanvalio.comm.event.clickDelay
import com.lanvalio.comm.extand.visible
import com.lanvalio.comm.util.ClipboardUtil
import com.lanvalio.comm.util.PackageUtils
import com.lanvalio.comm.viewbinding.BaseBindingTitleActivity
import com.lanvalio.weibo.service.WeiBoService
import com.brivonex.basenet.BaseBuildConfig
import com.brivonex.dialog.comm.CommDialog
import com.brivonex.jump.JumpUtil
import com.brivonex.mine.R
import com.brivonex.mine.databinding.MineAboutUsActivityBinding
import com.brivonex.toast.comm.ToastUtils
import com.brivonex.upgrade.ui.AppUpgradeDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.brivonex.mine_export.MineRouterPath

@Route(path = MineRouterPath.ABOUT_US)
class AboutUsActivity: BaseBindingTitleActivity<MineAboutUsActivityBinding>(){

    override fun initView() {
        baseRootDelegate.titleBar?.run {
            setTitle("关于")
            visible()

            mBinding.tvVersion.setText("v" + PackageUtils.getVersionName(context))

            // The flag defaults to true, so when nothing has been stored yet the switch shows as
            // on.
            var hasOpen = DataUtil.getBoolean("HAS_OPEN_RECOMMEND", true)
            mBinding.switchBtn.isChecked = hasOpen
        }
    }

    override fun initData() {
    }

    override fun initListener() {
        mBinding.llOffice.clickDelay {
            ClipboardUtil.get().setClipContent(this, "示例微博号")
            showDialog(false)
        }
        mBinding.llWeiXin.clickDelay {
            ClipboardUtil.get().setClipContent(this, "示例公众号")
            showDialog(true)
        }
        mBinding.llUserPro.clickDelay{
            JumpUtil.get().jumpTo(BaseBuildConfig.userProtocolUrl())
        }
        mBinding.llPrivacyPro.clickDelay{
            JumpUtil.get().jumpTo(BaseBuildConfig.privacyProtocolUrl())
        }
        mBinding.switchBtn.setOnCheckedChangeListener { compoundButton, isCheck ->
            mBinding.switchBtn.isChecked = isCheck
            // Only turning the switch off shows the warning toast; the new state is stored in both
            // cases.
            if (!mBinding.switchBtn.isChecked) {
                ToastUtils.show("关闭个性化推荐后将会减少推荐内容，可能会影响您的浏览体验")
            }
            DataUtil.setBoolean("HAS_OPEN_RECOMMEND", mBinding.switchBtn.isChecked)
        }
        mBinding.llUpdating.clickDelay {
            // The upgrade dialog is added as an interceptor of a new dialog chain, and process()
            // starts that chain.
            DialogChain.create(1).attach(this)
                .addInterceptor(
                    AppUpgradeDialog.get().setNeedShowToast(true)
                )
                .build().process()
        }
    }

    private fun showDialog(weiXinType: Boolean? = true) {
        var message: String
        var ok: String
        // Compared with == true because the parameter is nullable: both null and false take the
        // Weibo branch.
        if(weiXinType == true){
            message = "已帮您复制微信公众号，请打开微信-搜索-粘贴-搜索公众号"
            ok = "打开微信"
        }else{
            message = "已帮您复制微博账号，请打开微博粘贴搜索并添加"
            ok = "打开微博"
        }
        CommDialog.Builder(this)
            .setScreenWidthP(1.0f)
            .setAnimStyle(R.style.bottom_anim_dialog)
            .setContent(message)
            .setNegativeButton("暂时不") {dialog ->
                dialog.dismiss()
            }
            .setPositiveButton(ok) {dialog ->
                dialog.dismiss()
                if(weiXinType == true){
                    ARouter.getInstance().navigation(WeChatService::class.java).openWeChat()
                }else{
                    openWeiboApp()
                }
            }
            .show()
    }
    private fun openWeiboApp() {
        // The install check comes first because starting an explicit component that is not
        // installed throws ActivityNotFoundException.
        if (ARouter.getInstance().navigation(WeiBoService::class.java).hasInstallWeiBo()) {
            val intent = Intent()
            intent.component =
                ComponentName("com.sina.weibo", "com.sina.weibo.MainTabActivity")
            startActivity(intent)
        } else {
            showToast("请先安装微博 app")
        }
    }

    override fun initViewModel() {
    }

    override fun supportNetLayout(): Boolean = false
}
