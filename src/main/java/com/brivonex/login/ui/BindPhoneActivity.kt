/*
 * Runs a phone-binding login screen: the user types a phone number and requests an SMS code, then
 * submits the number and code with the third-party ids taken from extras. Tapping the code button
 * opens a behavior captcha dialog, whose result comes back as a BehaviorCaptchaEvent through
 * EventBus. That event starts the 60-second countdown and the SMS request. A successful bind
 * stores the returned login data, saves the push token, and closes both LoginActivity and this
 * screen. Every text edit re-checks which buttons are enabled, and mIsSmsCodeCountDowning stops
 * those checks from re-enabling the code button during a countdown.
 */
package com.brivonex.login.ui

import com.brivonex.login_export.router.LoginRouterPath
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.elvishew.xlog.XLog
import com.lanvalio.comm.app.AppManager
import com.lanvalio.comm.event.BindEventBus
import com.lanvalio.comm.event.clickDelay
import com.lanvalio.comm.keyboard.KeyboardUtil
import com.lanvalio.comm.toast.BigToast
import com.lanvalio.comm.viewbinding.BaseBindingTitleActivity
import com.brivonex.basenet.handleResponse
import com.brivonex.login.databinding.LoginBindPhoneActivityBinding
import com.brivonex.login.net.LoginViewModel
import com.brivonex.login_export.constant.LoginConst
import com.brivonex.login_export.data.LoginData
import com.brivonex.login_export.service.LoginService
import com.brivonex.push_export.service.PushService
import com.brivonex.toast.comm.ToastUtils
import com.brivonex.utils.phone.PhoneFormatUtil
import com.brivonex.web.code.BehaviorCaptchaDialog
import com.brivonex.web_export.event.BehaviorCaptchaEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = LoginRouterPath.BIND_PHONE)
@BindEventBus
class BindPhoneActivity : BaseBindingTitleActivity<LoginBindPhoneActivityBinding>(), TextWatcher {
    /**
     * Set from the intent's "router_bundle" extra before initData reads the three third-party
     * values from it.
     */
    @JvmField
    @Autowired(name = "router_bundle")
    var extras: Bundle? = null

    private var mUnionId: String? = null
    /**
     * Built in initView; getCodeRequest and onDestroy both assume initView has already run.
     */
    private lateinit var mTimer: CountDownTimer
    /**
     * True from the first tick until the countdown finishes or the SMS request fails; while it is
     * true, updateLoginStateUi leaves the code button as it is.
     */
    internal var mIsSmsCodeCountDowning: Boolean = false
    /**
     * True only between onResume and onPause, so captcha events that arrive while the screen is in
     * the background are ignored.
     */
    private var mIsResume: Boolean = false
    private lateinit var mCodeDialog: BehaviorCaptchaDialog
    private var mViewModel: LoginViewModel? = null
    private var mWeiboUid: String? = null
    private var mRegistered: Boolean? = false


    override fun initView() {
        initTimer()
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
    }

    override fun initData() {
        mUnionId = extras?.getString("WE_CHAT_UNION_ID")
        mWeiboUid = extras?.getString("WEI_BO_UNION_ID")
        // getBoolean gives false when the key is absent, so this is null only when extras itself
        // is null.
        mRegistered= extras?.getBoolean("REGISTERED_THIRD_LOGIN")
    }

    override fun supportNetLayout() = false

    private fun bindPhoneReq() {
        KeyboardUtil.hideSoftInput(mBinding.etSmsCode)
        val phone = LoginConst.getTrimMobile(mBinding.etPhoneNum)
        val code = mBinding.etSmsCode.text.toString().trim()
        showLoadingDialog("登录中...")
        val bindPhoneRequest = mViewModel?.bindPhone(phone, code, mUnionId, mWeiboUid, mRegistered) ?: return
        bindPhoneRequest.observe(this, Observer {
            handleResponse(it, {
                dismissLoadingDialog()
            }, {
                // A success without data returns early, so nothing is stored and the screen stays
                // open.
                val data = it.data ?: return@handleResponse
                LoginConst.setUserMobile(phone)
                BigToast.showSuccess("登录成功")
                saveUserInfo(data)
                initXGPush()
                // LoginActivity is closed first so that finishing this screen does not return the
                // user to the login page.
                AppManager.getInstance().finishActivity(LoginActivity::class.java)
                finish()
            })
        })
    }

    //信鸽推送
    internal fun initXGPush() {
        ARouter.getInstance().navigation(PushService::class.java).savePushToken()
    }

    internal fun saveUserInfo(data: LoginData) {
        val service = ARouter.getInstance().navigation(LoginService::class.java)
        // Copies the response onto the stored login data object and passes it back through
        // updateLoginData; sex is always reset to 0 rather than read from the response.
        service.getLoginData().run {
            token = data.token
            userType = data.userType
            realName = data.realName
            avatar = data.avatar
            phone = data.phone
            sex = 0
            userId = data.userId
            userName = data.userName
            passWorded = data.passWorded
            deadLine = data.deadLine
            expire = data.expire
            refreshDeadLine = data.refreshDeadLine
            refreshExpire = data.refreshExpire
            refreshToken = data.refreshToken
            registeredInFirstTime = data.registeredInFirstTime //用户是否第一次注册
            service.updateLoginData(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBehaviorCaptchaEvent(event: BehaviorCaptchaEvent) {
        if (mIsResume) {
            // Found by its tag, so a dialog restored after the screen was recreated is closed too.
            (supportFragmentManager.findFragmentByTag("BehaviorCaptchaDialog") as? BehaviorCaptchaDialog)?.dismiss()
            XLog.d(event.toString())
            // A captcha closed by the user sends no SMS request and leaves the countdown
            // unstarted.
            if (event.closeClick) return
            val randStr = event.randstr
            val ticket = event.ticket
            if (randStr.isNullOrEmpty() || ticket.isNullOrEmpty()) {
                ToastUtils.show("行为验证码获取失败")
                return
            }
            getCodeRequest(randStr, ticket)
        }
    }

    private fun getCodeRequest(randStr: String, ticket: String) {
        // The countdown starts before the request is sent, which disables the button straight
        // away; the failure callback undoes this.
        mTimer.start()
        val phone = LoginConst.getTrimMobile(mBinding.etPhoneNum)
        showLoadingDialog()
        val result = mViewModel?.sendSmsNew(phone, randStr, ticket) ?: return
        result.observe(
            this,
            Observer {
                handleResponse(it, {
                    dismissLoadingDialog()
                }, {
                    mBinding.etSmsCode.setText("")
                    mBinding.etSmsCode.isFocusable = true
                    mBinding.etSmsCode.isFocusableInTouchMode = true
                    //获取焦点
                    mBinding.etSmsCode.requestFocus()
                }, {
                    // On failure the timer is stopped and the flag and label are reset, so the
                    // user can request a code again at once.
                    XLog.d("pppp=====${it.errorMsg}")
                    mTimer.cancel()
                    mIsSmsCodeCountDowning = false
                    mBinding.tvSmsCode.isEnabled = true
                    mBinding.tvSmsCode.text = "获取验证码"
                })
            })
    }

    override fun initListener() {
        mBinding.etPhoneNum.addTextChangedListener(this)
        mBinding.etSmsCode.addTextChangedListener(this)
        mBinding.tvSmsCode.clickDelay {
            // A fresh dialog is shown on every click under the tag "BehaviorCaptchaDialog", which
            // onBehaviorCaptchaEvent uses to find and dismiss it.
            mCodeDialog = BehaviorCaptchaDialog()
            mCodeDialog.show(supportFragmentManager, "BehaviorCaptchaDialog")
        }

        mBinding.tvLogin.clickDelay {
            bindPhoneReq()
        }
    }

    override fun afterTextChanged(s: Editable) {
        // Passing true skips refilling the field from the stored mobile, which would otherwise
        // overwrite what the user is typing.
        updateLoginStateUi(true)
    }

    private fun updateLoginStateUi(editing: Boolean = false) {
        // Only the onResume call refills the field, and only when the stored mobile has exactly 11
        // characters.
        if (!editing) {
            if (LoginConst.getUserMobile()?.length == 11) {
                PhoneFormatUtil.get().onTextChanged344(
                    mBinding.etPhoneNum,
                    LoginConst.getUserMobile()
                )
            }
        }
        val phone = LoginConst.getTrimMobile(mBinding.etPhoneNum)
        // Reformats the field for any non-empty number of up to 11 characters, so partial input is
        // also laid out by onTextChanged344.
        if (phone.isNotEmpty() && phone.length <= 11) {
            PhoneFormatUtil.get().onTextChanged344(
                mBinding.etPhoneNum,
                mBinding.etPhoneNum.text.toString()
            )
        }
        if (!mIsSmsCodeCountDowning) {
            // Example: a trimmed number of 10 digits leaves the button disabled; at 11 digits it
            // is enabled and the number is stored as the user's mobile.
            mBinding.tvSmsCode.isEnabled = tvSmsCodeEnable(phone)
        }
        mBinding.tvLogin.isEnabled = tvNextEnable(phone)
    }

    private fun tvSmsCodeEnable(number: String): Boolean {
        return when {
            number.length == 11 -> {
                // Stores the mobile on every check that sees 11 digits, not only when a request is
                // sent.
                LoginConst.setUserMobile(number)
                true
            }
            else -> false
        }
    }

    private fun tvNextEnable(number: String): Boolean {
        return when {
            // The result of setUserMobile is not used; run only evaluates the code length. For
            // example, an 11-digit phone with code "123456" enables login, while a 5-character
            // code does not.
            number.length == 11 -> LoginConst.setUserMobile(number).run {
                getTrimText(mBinding.etSmsCode).length == 6
            }
            else -> false
        }
    }

    private fun initTimer() {
        // 60000 ms total with 1000 ms ticks; the label shows whole seconds left, so 59999 ms
        // remaining displays as 59.
        mTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                mIsSmsCodeCountDowning = true
                mBinding.tvSmsCode.isEnabled = false
                // Every tick re-disables the button, which holds even if a text edit ran in
                // between.
                mBinding.tvSmsCode.text = "(" + millisUntilFinished / 1000 + "s)后重发"
            }

            override fun onFinish() {
                mIsSmsCodeCountDowning = false
                mBinding.tvSmsCode.isEnabled = true
                mBinding.tvSmsCode.text = "重新发送"
            }
        }
    }


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun onResume() {
        super.onResume()
        updateLoginStateUi()
        mIsResume = true

    }

    override fun onPause() {
        super.onPause()
        mIsResume = false
    }


    override fun onDestroy() {
        super.onDestroy()
        mTimer.cancel()
        // Calling onFinish directly after cancel resets the flag and button label, because cancel
        // alone does not trigger onFinish.
        mTimer.onFinish()
    }

}
