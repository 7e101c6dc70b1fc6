/*
 * Shows an account-deletion agreement page. A web view loads its text from
 * BaseBuildConfig.closeAccountPath(), and a progress bar follows the load. The checkbox
 * ivProtocol's selected state is the only thing that drives whether tvLoginOut is enabled.
 * Pressing tvLoginOut opens a confirmation dialog, and confirming routes through ARouter to
 * "/mine/LogoutAccountActivity".
 */
package com.brivonex.mine.set.logout

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.alibaba.android.arouter.launcher.ARouter
import com.lanvalio.comm.event.clickDelay
import com.lanvalio.comm.extand.visible
import com.lanvalio.comm.viewbinding.BaseBindingTitleActivity
import com.brivonex.basenet.BaseBuildConfig
import com.brivonex.dialog.comm.CommDialog
import com.brivonex.mine.R
import com.brivonex.mine.databinding.MineLogoutAccountActivityBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.brivonex.mine_export.MineRouterPath
import com.brivonex.login_export.interceptor.NEED_LOGIN

// The agreement page: MineRouterPath.LOGOUT_ACCOUNT, whose path string carries the code page's class name.
@Route(path = MineRouterPath.LOGOUT_ACCOUNT, extras = NEED_LOGIN)
class LogoutAccountActivity : BaseBindingTitleActivity<MineLogoutAccountActivityBinding>() {

    override fun supportNetLayout(): Boolean = false


    /**
     * Starts with the checkbox unselected and the button disabled, so the two already agree with
     * the toggle rule in initListener before any tap.
     */
    override fun initView() {
        baseRootDelegate.titleBar?.let {
            it.setTitle("注销账号")
            it.visible()
        }
        mBinding.ivProtocol.isSelected = false
        mBinding.tvLoginOut.isEnabled = false
    }

    override fun initData() {
        mBinding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                mBinding.progressBar.apply {
                    progress = newProgress
                    // The bar's max is set to 100 below, so newProgress maps straight onto it. For
                    // example, 45 shows the bar at 45/100, and a later 100 hides it.
                    visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
            }
        }
        mBinding.webView.loadUrl(BaseBuildConfig.closeAccountPath())

        mBinding.progressBar.apply {
            max = 100
            progress = 0
        }
    }

    override fun initListener() {
        // The logout button is only enabled while the protocol is accepted
        mBinding.ivProtocol.clickDelay {
            // Flips the selection and then copies it to the button, so a second tap returns both
            // to unselected and disabled.
            mBinding.ivProtocol.isSelected = !mBinding.ivProtocol.isSelected
            mBinding.tvLoginOut.isEnabled = mBinding.ivProtocol.isSelected
        }
        mBinding.tvLoginOut.clickDelay {
            showLoginOutDialog()
        }
    }


    /**
     * Shows a full-width dialog with a bottom animation. Both buttons dismiss the dialog, and only
     * the positive one then routes onward.
     */
    private fun showLoginOutDialog() {
        CommDialog.Builder(this)
            .setScreenWidthP(1f)
            .setAnimStyle(R.style.bottom_anim_dialog)
            .setContent("请注意查询您账户是否满足注销条件;"
                    + "若为满足，您会注销，将视作您自动放弃未完成的服务及会员等权益")
            .setNegativeButton("再想想") {
                it.dismiss()
            }
            .setPositiveButton("去注销") {
                it.dismiss()
                ARouter.getInstance().build("/mine/LogoutAccountActivity").navigation()
            }
            .show()
    }

    override fun initViewModel() {

    }

}
