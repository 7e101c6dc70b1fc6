/*
 * Drives the phone-number login screen, which signs in by SMS code, WeChat or Weibo and, on
 * success, stores the returned session through LoginService before closing. Text edits and the
 * agreement checkbox both feed updateLoginStateUi, which enables the send-code and login buttons.
 * Tapping send-code opens a behaviour captcha whose result arrives as an EventBus event; that
 * event triggers the SMS request and starts a 60-second countdown. WeChat results also arrive over
 * EventBus, while Weibo reports back through a listener fed by onActivityResult. Each third-party
 * reply either saves the user or, when the server asks for a phone number, routes to the
 * bind-phone screen with the third-party id.
 */
package com.brivonex.login.ui

import com.brivonex.login_export.router.LoginRouterPath
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.elvishew.xlog.XLog
import com.taldania.constant.WeChatConst
import com.taldania.event.WechatEvent
import com.taldania.service.WeChatService
import com.lanvalio.comm.app.AppManager
import com.lanvalio.comm.event.BindEventBus
import com.lanvalio.comm.event.clickDelay
import com.lanvalio.comm.extand.gone
import com.lanvalio.comm.keyboard.KeyboardUtil
import com.lanvalio.comm.toast.BigToast
import com.lanvalio.comm.viewbinding.BaseBindingTitleActivity
import com.lanvalio.weibo.constant.WeiBoConst
import com.lanvalio.weibo.service.AccessTokenListener
import com.lanvalio.weibo.service.WeiBoService
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.brivonex.basenet.BaseBuildConfig
import com.brivonex.basenet.handleResponse
import com.brivonex.login.databinding.LoginActivityBinding
import com.brivonex.login.net.LoginViewModel
import com.brivonex.login.ui.quick.QuickLoginActivity
import com.brivonex.login_export.constant.LoginConst
import com.brivonex.login_export.data.LoginData
import com.brivonex.login_export.data.LoginTypeEnum
import com.brivonex.login_export.service.LoginService
import com.brivonex.push_export.service.PushService
import com.brivonex.toast.comm.ToastUtils
import com.brivonex.utils.phone.PhoneFormatUtil
import com.brivonex.web.code.BehaviorCaptchaDialog
import com.brivonex.web_export.event.BehaviorCaptchaEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = LoginRouterPath.LOGIN_ACTIVITY)
@BindEventBus
class LoginActivity : BaseBindingTitleActivity<LoginActivityBinding>(), TextWatcher {
    private var mViewModel: LoginViewModel? = null

    /**
     * Set true in onResume and false in onPause. This lets onBehaviorCaptchaEvent ignore captcha
     * results posted while this screen is not in front.
     */
    private var mIsResume = false
    /**
     * Created in initView through initTimer. It must exist before getCodeRequest or onDestroy
     * touch it, because both call it without a check.
     */
    internal lateinit var mTimer: CountDownTimer
    private lateinit var mCodeDialog: BehaviorCaptchaDialog
    /**
     * True while the countdown runs. updateLoginStateUi then leaves the send-code button disabled,
     * even when an 11-digit number would enable it.
     */
    internal var mIsSmsCodeCountDowning = false

    override fun supportNetLayout(): Boolean = false
    override fun initData() {}

    //登录服务
    private var mLoginSer: LoginService? = null

    /**
     * These ids stay empty unless the router bundle carries them. They are passed unchanged to
     * every login request.
     */
    private var mDoctorId: String = ""
    private var mCommunityId: String = ""

    /**
     * Filled from the intent's "router_bundle" extra by the injector in
     * LoginActivityARouterAutowired, so it may be null when no bundle was sent.
     */
    @JvmField
    @Autowired(name = "router_bundle")
    var extras: Bundle? = null

    /**
     * Starts with both buttons disabled and the agreement unticked, so nothing can be sent until
     * input and consent are checked.
     */
    override fun initView() {
        baseRootDelegate.titleBar?.gone()
        mLoginSer = ARouter.getInstance().navigation(LoginService::class.java)

        mBinding.apply {
            tvSmsCode.isEnabled = false
            ivProtocol.isSelected = false
            tvLogin.isEnabled = false
        }

        initTimer()

        initProtocol(mBinding.tvProtocol)
        extras?.getString("LOGIN_DOCTOR_ID")?.let {
            mDoctorId = it
        }
        extras?.getString("LOGIN_COMMUNITY_ID")?.let {
            mCommunityId = it
        }
        // Asks AppManager to finish any open QuickLoginActivity, which leaves this screen as the
        // login entry point.
        AppManager.getInstance().finishActivity(QuickLoginActivity::class.java)
    }

    /**
     * 初始化协议
     */
    private fun initProtocol(tvProtocol: TextView) {
        val builder = SpannableStringBuilder()
        val userProtocol = BaseBuildConfig.userProtocolUrl()
        val privacyProtocol = BaseBuildConfig.privacyProtocolUrl()
        val agreeStr = "我已阅读并同意用户协议和隐私政策,未注册用户登录即注册"
        val userProtocolName = "用户协议"
        val privacyProtocolName = "隐私政策"
        builder.append(agreeStr)
        //用户协议
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("h5_title", userProtocolName)
                bundle.putString("h5_url", userProtocol)
                ARouter.getInstance()
                    .build("/ui/CommWebViewActivity")
                    .withBundle("router_bundle", bundle)
                    .navigation()
            }

            // Keeps the link colour from ClickableSpan but removes the underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        //隐私政策
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("h5_title", privacyProtocolName)
                bundle.putString("h5_url", privacyProtocol)
                ARouter.getInstance()
                    .build("/ui/CommWebViewActivity")
                    .withBundle("router_bundle", bundle)
                    .navigation()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // One colour span object is set on three ranges. With a 27-character sentence, the last
        // range runs from 27 - 11 = 16 to 27, which covers the trailing ",未注册用户登录即注册".
        val span1 = ForegroundColorSpan(getColors(com.brivonex.login.R.color.C_999999))
        builder.setSpan(span1, 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(span1, 11, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(
            span1,
            agreeStr.length - 11,
            agreeStr.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the ClickableSpans would draw but never receive taps.
        tvProtocol.movementMethod = LinkMovementMethod.getInstance()
        tvProtocol.text = builder
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
    }

    //事件总线
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wechatEvent(event: WechatEvent) {
        val code = event.resp.code
        // A null or empty code means no authorisation code came back, so nothing is sent to the
        // server; a code asked for another flow (binding, messages) is not a login code.
        if (!code.isNullOrEmpty() && event.resp.state == WeChatConst.STATUS_LOGIN) {
            showToast("授权成功")
            weChatLogin(code)
        }
    }

    override fun initListener() {

        mBinding.apply {
            ivBack.clickDelay {
                finish()
            }
            etPhoneNum.addTextChangedListener(this@LoginActivity)
            etSmsCode.addTextChangedListener(this@LoginActivity)
            tvSmsCode.clickDelay {
                // A new dialog is created on each tap. Its result comes back through
                // onBehaviorCaptchaEvent, not through a callback on this object.
                mCodeDialog = BehaviorCaptchaDialog()
                mCodeDialog.show(supportFragmentManager, "BehaviorCaptchaDialog")
            }
            ivProtocol.setOnClickListener {
                // The selected state of this icon is the only record of consent. The login, WeChat
                // and Weibo handlers all check it before acting.
                ivProtocol.isSelected = !mBinding.ivProtocol.isSelected
                updateLoginStateUi()
            }
            tvLogin.clickDelay {
                if (mBinding.ivProtocol.isSelected) {
                    smsCodeLogin()
                } else {
                    showToast("请阅读并勾选协议")
                }
            }
            ivWeChatLogin.clickDelay {
                if (mBinding.ivProtocol.isSelected) {
                    ARouter.getInstance().navigation(WeChatService::class.java).loginByWeChat()
                } else {
                    showToast("请阅读并勾选协议")
                }
            }
            ivWeiBoLogin.clickDelay {
                if (mBinding.ivProtocol.isSelected) {
                    loginByWeiBo(weiBoSer)
                } else {
                    showToast("请阅读并勾选协议")
                }
            }
        }
    }

    //微博
    @JvmField
    @Autowired
    var weiBoSer: WeiBoService? = null

    /**
     * Only a successful OAuth with a non-null token leads anywhere. Failure, cancel and refresh
     * callbacks do nothing, so the user simply stays on this screen.
     */
    private fun loginByWeiBo(weiBoSer: WeiBoService?) {
        this.weiBoSer = weiBoSer
        this.weiBoSer?.weiBoLogin(this, object : AccessTokenListener {
            override fun onSuccessOauth(token: Oauth2AccessToken?) {
                token?.let {
                    // The token's expiry is converted by WeiBoConst.expiresTimeFormat and then
                    // sent to the server as a string along with the uid and both tokens.
                    weiBoLogin(
                        WeiBoConst.expiresTimeFormat(it.expiresTime),
                        it.uid,
                        it.accessToken,
                        it.refreshToken
                    )
                }
            }

            override fun onFailedOauth() {
            }

            override fun onSuccessRefresh() {
            }

            override fun onFailedRefresh(error: String?) {
            }

            override fun onNotMatch() {
            }

            override fun onCancel() {
            }
        })
    }

    /**
     * 微博登录
     */
    private fun weiBoLogin(
        expireIn: Long,
        weiboOpenID: String,
        accessToken: String,
        weiboRefreshToken: String
    ) {
        showLoadingDialog("登录中")
        mViewModel?.appWeiboLogin(
            weiboRefreshToken,
            accessToken,
            weiboOpenID,
            expireIn.toString(),mDoctorId,mCommunityId
        )
            ?.observe(this) { resource ->
                resource.handleResponse({
                    // This first callback only closes the loading dialog. The second handles the
                    // returned data.
                    dismissLoadingDialog()
                }, {
                    resource.data?.let {
                        // When needPhone is true the account has no phone number yet, so the
                        // screen stays open and the user is sent to bind one. Otherwise the
                        // session is saved and this screen closes.
                        if (it.needPhone == true) {
                            gotoBindIphone(
                                weiboUid = it.weiboUid,
                                registered = it.registered
                            )
                        } else {
                            saveUserInfo(it, LoginTypeEnum.LoginTypeWeibo)
                            finish()
                        }
                    }
                })
            }
    }

    /**
     * 微信登录
     */
    private fun weChatLogin(code: String) {
        showLoadingDialog("登录中")
        mViewModel?.weixinLogin(code,mDoctorId,mCommunityId)
            ?.observe(this) { resource ->
                resource.handleResponse({
                    dismissLoadingDialog()
                }, {
                    resource.data?.let {
                        if (it.needPhone == true) {
                            // WeChat passes its unionId where Weibo passes weiboUid.
                            // gotoBindIphone tells the two apart by which key it writes.
                            gotoBindIphone(unionId = it.unionId, registered = it.registered)
                        } else {
                            saveUserInfo(it, LoginTypeEnum.LoginTypeWeChat)
                            finish()
                        }
                    }
                })
            }
    }

    /**
     * 去绑定手机号
     */
    private fun gotoBindIphone(
        unionId: String? = null,
        weiboUid: String? = null,
        registered: Boolean? = false
    ) {
        // Only non-empty ids are written, so the bind screen receives exactly one of the two
        // third-party keys. A null registered flag is omitted, while the default false is written.
        val bundle = Bundle()
        if (!weiboUid.isNullOrEmpty()) {
            bundle.putString("WEI_BO_UNION_ID", weiboUid)
        }
        if (!unionId.isNullOrEmpty()) {
            bundle.putString("WE_CHAT_UNION_ID", unionId)
        }
        if (registered != null) {
            bundle.putBoolean("REGISTERED_THIRD_LOGIN", registered)
        }
        ARouter.getInstance().build("/login/BindPhoneActivity")
            .withBundle("router_bundle", bundle).navigation()
    }

    /**
     * 短信验证码登录
     */
    private fun smsCodeLogin() {
        KeyboardUtil.hideSoftInput(mBinding.etSmsCode)
        // The phone value comes from LoginConst.getTrimMobile, while the code is read from the
        // field and trimmed. Both were checked by tvNextEnable before the button could be enabled.
        val phone = LoginConst.getTrimMobile(mBinding.etPhoneNum)
        val verify = mBinding.etSmsCode.text.toString().trim()
        showLoadingDialog("登录中...")
        mViewModel?.phoneLogin(phone, verify,mDoctorId,mCommunityId)?.observe(this) { response ->
            response.handleResponse({
                dismissLoadingDialog()
            }, {
                response.data?.let {
                    // The number is remembered in LoginConst.userMobile, so the next visit
                    // prefills it in updateLoginStateUi.
                    LoginConst.userMobile = phone
                    BigToast.showSuccess("登录成功")
                    saveUserInfo(it, LoginTypeEnum.LoginTypeCode)
                    finish()
                }
            }, {
                XLog.d("验证码登录的错误流程，" + response.errorMsg + "+ " + response.errorKey)
            })
        }
    }

    /**
     * 保存用户信息
     */
    internal fun saveUserInfo(data: LoginData, type: LoginTypeEnum) {
        // Copies the server reply into the object held by LoginService and then writes it back. If
        // the service is null, nothing is stored, but the string event and the push-token save
        // still happen.
        val loginData = mLoginSer?.getLoginData()
        loginData?.apply {
            token = data.token
            userType = data.userType
            realName = data.realName
            avatar = data.avatar
            phone = data.phone
            // sex is always reset to 0 rather than copied from the reply.
            sex = 0
            userId = data.userId
            userName = data.userName
            passWorded = data.passWorded
            deadLine = data.deadLine
            expire = data.expire
            refreshDeadLine = data.refreshDeadLine
            refreshExpire = data.refreshExpire
            refreshToken = data.refreshToken
            registeredInFirstTime = data.registeredInFirstTime
            // Only the provider used for this login gets its registered flag, nickname, avatar and
            // id updated. SMS logins leave all third-party fields as they were.
            if (type == LoginTypeEnum.LoginTypeWeibo) {
                registeredWeiBo = data.registered
                weiboNickname = data.nickName
                weiBoAvatar = data.weiBoAvatar
                weiboUid = data.weiboUid
            } else if (type == LoginTypeEnum.LoginTypeWeChat) {
                registeredWeChat = data.registered
                wexinNickname = data.nickName
                weiXinAvatar = data.weiXinAvatar
                unionId = data.unionId
            }
        }
        mLoginSer?.updateLoginData(loginData)
        // Other subscribers are told about the change by posting the plain string
        // "changeLoginState".
        EventBus.getDefault().post("changeLoginState")
        initXGPush()
    }

    private fun initXGPush() {
        ARouter.getInstance().navigation(PushService::class.java).savePushToken()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBehaviorCaptchaEvent(event: BehaviorCaptchaEvent) {
        // The dialog is dismissed before the result is checked, so a close tap, a bad result or a
        // good one all remove it.
        if (mIsResume) {
            // Found by its tag, so a dialog restored after the screen was recreated is closed too.
            (supportFragmentManager.findFragmentByTag("BehaviorCaptchaDialog") as? BehaviorCaptchaDialog)?.dismiss()
            XLog.d(event.toString())
            if (event.closeClick) {
                return
            }
            // Both randstr and ticket must be non-empty for the SMS request. Otherwise a failure
            // toast is shown and no timer starts.
            if (!event.randstr.isNullOrEmpty() && !event.ticket.isNullOrEmpty()) {
                getCodeRequest(event.randstr!!, event.ticket!!)
            } else {
                ToastUtils.show("行为验证码获取失败")
            }
        }
    }

    /**
     * 通用获取验证码请求
     */
    private fun getCodeRequest(randStr: String, ticket: String) {
        // The countdown starts before the request is sent. If the request fails, the error
        // callback cancels it and restores the button as "获取验证码".
        mTimer.start()
        val phone = LoginConst.getTrimMobile(mBinding.etPhoneNum)
        showLoadingDialog()
        mViewModel?.sendSmsNew(phone, randStr, ticket)?.observe(this) { response ->
            response.handleResponse({
                dismissLoadingDialog()
            }, {
                // On success the code field is cleared and focused, so the user can type the new
                // code straight away.
                mBinding.etSmsCode.text = null
                mBinding.etSmsCode.isFocusable = true
                mBinding.etSmsCode.isFocusableInTouchMode = true
                mBinding.etSmsCode.requestFocus()
            }, {
                XLog.d("pppp=====" + response.errorMsg)
                mTimer.cancel()
                mIsSmsCodeCountDowning = false
                mBinding.tvSmsCode.isEnabled = true
                mBinding.tvSmsCode.text = "获取验证码"
            })
        }
    }

    /**
     * Called with editing=false from onResume and the checkbox. In that case it first writes a
     * saved 11-digit mobile into the field. Text changes pass true, so the field is not
     * overwritten while the user types.
     */
    private fun updateLoginStateUi(editing: Boolean = false) {
        if (!editing) {
            if (LoginConst.userMobile?.length == 11) {
                PhoneFormatUtil.get().onTextChanged344(mBinding.etPhoneNum, LoginConst.userMobile)
            }
        }
        val number = LoginConst.getTrimMobile(mBinding.etPhoneNum)
        // Any non-empty number of up to 11 characters is re-run through onTextChanged344 on the
        // field's current text.
        if (number.isNotEmpty() && number.length <= 11) {
            PhoneFormatUtil.get().onTextChanged344(
                mBinding.etPhoneNum, mBinding.etPhoneNum.text.toString()
            )
        }
        if (!mIsSmsCodeCountDowning) {
            mBinding.tvSmsCode.isEnabled = tvSmsCodeEnable(number)
        }
        mBinding.tvLogin.isEnabled = tvNextEnable(number)
    }

    /**
     * Exactly 11 characters enables send-code. The number is also saved to LoginConst.userMobile
     * as a side effect.
     */
    private fun tvSmsCodeEnable(number: String): Boolean {
        return if (number.length == 11) {
            LoginConst.userMobile = number
            true
        } else {
            false
        }
    }

    /**
     * Login needs an 11-character number and a 6-character trimmed code. For example, 11 digits
     * with the code "12345" still returns false.
     */
    private fun tvNextEnable(number: String): Boolean {
        if (number.length != 11) {
            return false
        }
        LoginConst.userMobile = number
        return getTrimText(mBinding.etSmsCode).length == 6
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Both input fields share this watcher, so any edit re-evaluates both buttons.
     */
    override fun afterTextChanged(s: Editable?) {
        updateLoginStateUi(true)
    }

    private fun initTimer() {
        // Runs for 60 s with 1 s ticks. At 45,300 ms left, the label reads "(45s)后重发" because of
        // integer division by 1000.
        mTimer = object : CountDownTimer((60 * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                mIsSmsCodeCountDowning = true
                mBinding.tvSmsCode.isEnabled = false
                val value = "(" + millisUntilFinished / 1000 + "s)后重发"
                mBinding.tvSmsCode.text = value
            }

            // Unlike a failed send, which shows "获取验证码", a finished countdown shows "重新发送".
            override fun onFinish() {
                mIsSmsCodeCountDowning = false
                mBinding.tvSmsCode.isEnabled = true
                mBinding.tvSmsCode.text = "重新发送"
            }
        }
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
        // onFinish is called directly after cancel, so the flag and button are reset even though
        // the timer was stopped early.
        mTimer.onFinish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to the Weibo service so its SDK can finish the authorisation that
        // loginByWeiBo started.
        weiBoSer?.onWeiBoActivityResult(this, requestCode, resultCode, data)
    }
}
