/*
 * Screen without a title bar that starts the one-click login as soon as its data is set up. The
 * SDK's token callback either logs in through LoginViewModel or falls back to the code login
 * screen. router_path and router_bundle from the opening intent serve both paths: the bundle
 * supplies the trigger and the doctor or community ids sent with the login, and both values go
 * unchanged to the code login. On success, the user data is copied into LoginService, the login
 * state change is posted, the push token is saved, and the screen finishes.
 */
package com.brivonex.login.ui.quick

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.elvishew.xlog.XLog
import com.lanvalio.comm.event.clickDelay
import com.lanvalio.comm.extand.gone
import com.lanvalio.comm.viewbinding.BaseBindingTitleActivity
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import com.brivonex.basenet.handleResponse
import com.brivonex.login.databinding.LoginOtherLoginBinding
import com.brivonex.login.net.LoginViewModel
import com.brivonex.login_export.constant.LoginConst
import com.brivonex.login_export.data.LoginData
import com.brivonex.login_export.router.LoginRouterPath
import com.brivonex.login_export.service.LoginService
import com.brivonex.push_export.service.PushService
import org.greenrobot.eventbus.EventBus

/**
 * 一键登录：opened by LoginServiceImp once the number is prefetched; asks the SDK for the login
 * token and logs in with it (user/login/appOneClickLogin). "Other login" or a failed token goes
 * to the SMS code login, which closes this screen.
 */
@Route(path = LoginRouterPath.QUICK_LOGIN)
class QuickLoginActivity : BaseBindingTitleActivity<LoginOtherLoginBinding>() {
    private var mViewModel: LoginViewModel? = null

    /**
     * Read from the opening intent in initData; null when the intent did not carry them.
     */
    private var mRouterPath: String? = null
    private var mExtras: Bundle? = null

    override fun supportNetLayout(): Boolean = false

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
    }

    override fun initView() {
        baseRootDelegate.titleBar?.gone()
    }

    override fun initData() {
        mRouterPath = intent.getStringExtra("router_path")
        mExtras = intent.getBundleExtra("router_bundle")
        // On success the SDK's accessCode is passed first, to match quickLogin's parameter order
        // of accessToken then token.
        QuickLoginConfig.get().quickLogin.onePass(object : QuickLoginTokenListener {
            override fun onGetTokenSuccess(token: String, accessCode: String) {
                quickLogin(accessCode, token)
            }

            override fun onGetTokenError(token: String, msg: String) {
                // This path logs and opens the code login; it does not finish this activity
                // itself.
                XLog.d("一键登录取号失败token: $token, msg: $msg")
                gotoCodeLogin()
            }
        })
    }

    override fun initListener() {
        mBinding.tvOtherLogin.clickDelay {
            gotoCodeLogin()
        }
    }

    /**
     * The request is sent only when the view model exists. Extras that are absent become null
     * arguments.
     */
    private fun quickLogin(accessToken: String, token: String) {
        showLoadingDialog("登录中")
        mViewModel?.appOneClickLogin(
            accessToken,
            token,
            mExtras?.getString(LoginConst.TRIGGER_ACTION),
            mExtras?.getString(LoginConst.TRIGGER_MODULE),
            mExtras?.getString(LoginConst.LOGIN_DOCTOR_ID),
            mExtras?.getString(LoginConst.LOGIN_COMMUNITY_ID)
        )?.observe(this) { response ->
            handleResponse(response, {
                // The first block closes the loading dialog and the second acts on the data;
                // handleResponse decides which of them run for a given response.
                dismissLoadingDialog()
            }, {
                // A success with null data neither saves anything nor finishes, so the user stays
                // on this screen.
                response.data?.let {
                    saveUserInfo(it)
                    finish()
                }
            })
        }
    }

    private fun saveUserInfo(data: LoginData) {
        // LoginService comes from ARouter. Its current login data object is overwritten field by
        // field and then passed back through updateLoginData.
        val service = ARouter.getInstance().navigation(LoginService::class.java)
        service.getLoginData().run {
            token = data.token
            userType = data.userType
            realName = data.realName
            avatar = data.avatar
            phone = data.phone
            sex = data.sex
            userId = data.userId
            userName = data.userName
            passWorded = data.passWorded
            deadLine = data.deadLine
            expire = data.expire
            refreshDeadLine = data.refreshDeadLine
            refreshExpire = data.refreshExpire
            refreshToken = data.refreshToken
            registeredInFirstTime = data.registeredInFirstTime
            // Inside run, this is the login data object just filled in above.
            service.updateLoginData(this)
        }
        // Posted only after updateLoginData; subscribers receive the plain string event itself.
        EventBus.getDefault().post("changeLoginState")
        // Saved after the login data has been updated.
        ARouter.getInstance().navigation(PushService::class.java).savePushToken()
    }

    /**
     * This activity is the navigation context. The path and bundle are passed on unchanged, and
     * are null when they were absent.
     */
    private fun gotoCodeLogin() {
        ARouter.getInstance().build(LoginRouterPath.LOGIN_ACTIVITY)
            .withString("router_path", mRouterPath)
            .withBundle("router_bundle", mExtras)
            .navigation(this)
    }
}
