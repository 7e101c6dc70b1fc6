/*
 * Runs the account management screen. It shows the masked phone number and the WeChat and Weibo
 * binding state kept in LoginService's login data, and lets the user bind or unbind each platform.
 * A WeChat bind starts through WeChatService and continues when a WechatEvent arrives. A Weibo
 * bind runs an OAuth flow through the injected WeiBoService. Each successful MineViewModel
 * response is written back into the login data before refreshUI redraws the rows, and onResume
 * reloads user info first whenever a token exists.
 */
package com.brivonex.mine.set

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.taldania.constant.WeChatConst
import com.taldania.event.WechatEvent
import com.taldania.service.WeChatService
import com.lanvalio.comm.event.BindEventBus
import com.lanvalio.comm.event.clickDelay
import com.lanvalio.comm.extand.visible
import com.lanvalio.comm.viewbinding.BaseBindingTitleActivity
import com.lanvalio.weibo.constant.WeiBoConst
import com.lanvalio.weibo.service.AccessTokenListener
import com.lanvalio.weibo.service.WeiBoService
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.brivonex.basenet.handleResponse
import com.brivonex.dialog.comm.CommDialog
import com.brivonex.login_export.data.UserInfo
import com.brivonex.login_export.service.LoginService
import com.brivonex.login_export.service.UserInfoLoadListener
import com.brivonex.mine.R
import com.brivonex.mine.data.BindThirdData
import com.brivonex.mine.databinding.MineAccountManagerActivityBinding
import com.brivonex.mine.net.MineViewModel
import com.brivonex.utils.phone.PhoneFormatUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.alibaba.android.arouter.facade.annotation.Route
import com.brivonex.mine_export.MineRouterPath
import com.brivonex.login_export.interceptor.NEED_LOGIN

/**
 * The route is tagged with the NEED_LOGIN extras flag, and the class is marked for EventBus
 * binding, which wechatEvent depends on.
 */
@Route(path = MineRouterPath.ACCOUNT_MANAGER, extras = NEED_LOGIN)
@BindEventBus
class AccountManagerActivity : BaseBindingTitleActivity<MineAccountManagerActivityBinding>() {

    /**
     * The value is fetched in initView, and every read or write of login data goes through it.
     * While it is null, each safe call on it does nothing.
     */
    private var mLoginSer: LoginService? = null
    private var mViewModel: MineViewModel? = null

    /**
     * The generated Autowired injector fills this from ARouter's service lookup. While it is null,
     * bindByWeiBo and onActivityResult skip the Weibo calls.
     */
    @Autowired
    @JvmField
    var weiBoSer: WeiBoService? = null

    /**
     * The injector sets this from the "router_bundle" Parcelable extra, and it stays null when the
     * intent has none.
     */
    @Autowired(name = "router_bundle")
    @JvmField
    var extras: Bundle? = null

    override fun initView() {
        baseRootDelegate.titleBar?.let {
            it.setTitle("账号管理")
            it.visible()
        }
        // This is looked up directly through ARouter rather than by the injector.
        mLoginSer = ARouter.getInstance().navigation(LoginService::class.java)
    }

    override fun initData() {
    }

    override fun initViewModel() {
        // The ViewModel is scoped to this activity, and each LiveData below is observed with it as
        // owner, so results stop arriving once the activity is destroyed.
        mViewModel = ViewModelProvider(this)[MineViewModel::class.java]
    }

    override fun supportNetLayout(): Boolean {
        return false
    }

    override fun initListener() {
        mBinding.llIphone.clickDelay {
            ARouter.getInstance()
                .build("/mine/ChangePhoneActivity")
                .navigation()
        }
        mBinding.llWeiXin.clickDelay {
            // A non-empty unionId counts as bound, so the tap offers to unbind. A null or empty
            // one starts a fresh bind, whose code comes back later through wechatEvent.
            if (!mLoginSer?.getLoginData()?.unionId.isNullOrEmpty()) {
                showUnbindDialog(0)
            } else {
                ARouter.getInstance().navigation(WeChatService::class.java).bindWeChat()
            }
        }
        mBinding.llWeiBo.clickDelay {
            // Weibo follows the same rule, keyed on weiboUid; type 1 selects the Weibo text and
            // the Weibo unbind.
            if (!mLoginSer?.getLoginData()?.weiboUid.isNullOrEmpty()) {
                showUnbindDialog(1)
            } else {
                bindByWeiBo()
            }
        }
        mBinding.llLoginOut.clickDelay {
            ARouter.getInstance()
                .build("/mine/LogoutAccountCodeActivity")
                .navigation()
        }
    }

    // type: 1 unbinds Weibo, anything else unbinds WeChat
    private fun showUnbindDialog(type: Int) {
        val content = if (type == 1) {
            "解绑后将无法用此微博账号登录，确认解绑？"
        } else {
            "解绑后将无法用此微信账号登录，确认解绑？"
        }
        // This shows a full-width bottom dialog, and only the positive button sends the network
        // unbind, after the dialog dismisses itself.
        CommDialog.Builder(this)
            .setScreenWidthP(1.00f)
            .setAnimStyle(R.style.bottom_anim_dialog)
            .setContent(content)
            .setNegativeButton("取消") {
                it.dismiss()
            }
            .setPositiveButton("确定") {
                it.dismiss()
                if (type == 1) {
                    unbindWeiBo()
                } else {
                    unbindWeChat()
                }
            }
            .show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wechatEvent(event: WechatEvent) {
        event.resp.code?.let {
            // A code is used only when it is non-empty and the response state equals
            // WeChatConst.STATUS_BINDING, so WeChat responses carrying any other state are ignored
            // here.
            if (it.isNotEmpty() && event.resp.state == WeChatConst.STATUS_BINDING) {
                showToast("授权成功")
                weChatBind(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // With a token, user info is fetched first and the rows redraw on both success and error.
        // Without one, the rows are drawn straight from the cached login data.
        val isLogin = !mLoginSer?.getToken().isNullOrEmpty()
        if (isLogin) {
            getUserInfo()
        } else {
            refreshUI()
        }
    }

    private fun getUserInfo() {
        mLoginSer?.getUserBaseInfo(object : UserInfoLoadListener {
            override fun onSuccess(userInfo: UserInfo) {
                refreshUI()
            }

            override fun onError(code: Int?, msg: String?) {
                refreshUI()
            }

            override fun onStart() {

            }
        })
    }

    private fun refreshUI() {
        // Each platform row shows the stored nickname when its id is non-empty, and the unbound
        // label otherwise.
        mBinding.tvIPhone.text = PhoneFormatUtil.get().phoneEncrypt(mLoginSer?.getUserPhone())

        if (!mLoginSer?.getLoginData()?.weiboUid.isNullOrEmpty()) {
            mBinding.tvWeiBo.text = mLoginSer?.getLoginData()?.weiboNickname
        } else {
            mBinding.tvWeiBo.text = "未绑定"
        }

        if (!mLoginSer?.getLoginData()?.unionId.isNullOrEmpty()) {
            mBinding.tvWeiXin.text = mLoginSer?.getLoginData()?.wexinNickname
        } else {
            mBinding.tvWeiXin.text = "未绑定"
        }
    }

    /**
     * The platform is picked by which id the server returned, and a non-empty unionId wins. So
     * data carrying both ids updates only WeChat, while data with neither id changes no fields but
     * is still saved and redrawn.
     */
    internal fun bindSuccess(data: BindThirdData) {
        val loginData = mLoginSer?.getLoginData()
        if (!data.unionId.isNullOrEmpty()) {
            loginData?.weiXinAvatar = data.avatar
            loginData?.wexinNickname = data.nickName
            loginData?.unionId = data.unionId
        } else if (!data.weiboUid.isNullOrEmpty()) {
            loginData?.weiBoAvatar = data.avatar
            loginData?.weiboNickname = data.nickName
            loginData?.weiboUid = data.weiboUid
        }
        mLoginSer?.updateLoginData(loginData)
        refreshUI()
    }

    /**
     * When weiXin is true, or left at its default, the three WeChat fields are cleared to empty
     * strings. False or null clears the Weibo fields instead, and refreshUI then shows that row as
     * unbound.
     */
    internal fun unbindSuccess(weiXin: Boolean? = true) {
        val loginData = mLoginSer?.getLoginData()
        if (weiXin == true) {
            loginData?.weiXinAvatar = ""
            loginData?.wexinNickname = ""
            loginData?.unionId = ""
        } else {
            loginData?.weiBoAvatar = ""
            loginData?.weiboNickname = ""
            loginData?.weiboUid = ""
        }
        mLoginSer?.updateLoginData(loginData)
        refreshUI()
    }

    private fun weChatBind(code: String) {
        showLoadingDialog()
        // handleResponse's first callback dismisses the loading dialog shown above. Its second
        // passes any non-null payload to bindSuccess.
        mViewModel?.bindWeiXin(code)?.observe(this) { it ->
            handleResponse(it, {
                dismissLoadingDialog()
            }, {
                it.data?.let { bindSuccess(it) }
            })
        }
    }

    private fun unbindWeChat() {
        showLoadingDialog()
        // The request is sent only when a unionId is stored, and that stored id is what gets sent.
        // On success, unbindSuccess(true) clears the WeChat fields.
        mLoginSer?.getLoginData()?.unionId?.let {
            mViewModel?.unBindWeiXin(it)?.observe(this) { it ->
                handleResponse(it, {
                    dismissLoadingDialog()
                }, {
                    unbindSuccess(true)
                })
            }
        }
    }

    private fun unbindWeiBo() {
        showLoadingDialog()
        // The Weibo counterpart sends the stored weiboUid, and on success unbindSuccess(false)
        // clears the Weibo fields.
        mLoginSer?.getLoginData()?.weiboUid?.let {
            mViewModel?.unBindWeibo(it)?.observe(this) { it ->
                handleResponse(it, {
                    dismissLoadingDialog()
                }, {
                    unbindSuccess(false)
                })
            }
        }
    }


    private fun bindByWeiBo() {
        // Only a success callback with a non-null token leads to a server bind. The failure,
        // cancel, mismatch and refresh callbacks do nothing here.
        weiBoSer?.bindWeiBo(this, object : AccessTokenListener {
            override fun onSuccessOauth(token: Oauth2AccessToken?) {
                token?.let {
                    // The token's expiresTime is converted to a Long by
                    // WeiBoConst.expiresTimeFormat, and weiBoBind later sends it as a decimal
                    // string.
                    val expiresIn = WeiBoConst.expiresTimeFormat(
                        it.expiresTime
                    )
                    val weiBoUid = it.uid
                    val accessToken = it.accessToken
                    val refreshToken = it.refreshToken
                    weiBoBind(expiresIn, weiBoUid, accessToken, refreshToken)
                }
            }

            override fun onFailedOauth() {

            }

            override fun onCancel() {

            }

            override fun onNotMatch() {

            }

            override fun onSuccessRefresh() {

            }

            override fun onFailedRefresh(error: String?) {

            }
        })
    }

    private fun weiBoBind(expirse: Long, weiBoUid: String, accessToken: String, refreshToken: String) {
        // appBindWeiBo takes refresh token, access token, uid and expiry in that order, which
        // differs from this method's own parameter order.
        mViewModel?.appBindWeiBo(
            refreshToken,
            accessToken,
            weiBoUid,
            expirse.toString(),
        )?.observe(this) { it ->
            handleResponse(it, {
                dismissLoadingDialog()
            }, {
                it.data?.let { bindSuccess(it) }
            })
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is forwarded whatever its request code, and the Weibo service
        // receives this activity along with it.
        weiBoSer?.onWeiBoActivityResult(this, requestCode, resultCode, data)
    }
}
