/*
 * Runs a two-step phone login (enter a number, then type an SMS code) alongside Weibo and WeChat
 * sign-in, all sent to a presenter that calls back into the LoginView methods here. The login
 * panel sends a code request, and onCodeSent switches to the verify panel and starts a 60-second
 * CountDownTimer that locks the retry button. A completed code, a Weibo token or a WeChat code
 * delivered through onNewIntent each start a presenter login. Every success ends in
 * onLoginSuccess. The returnResult and loginSource flags from the launching intent then decide
 * between returning a result, going home, or clearing the activity stack.
 */
package sina.health.user.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Message
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.launcher.ARouter
import com.taldania.health.commonlibrary.api.data.CodeResult
import com.taldania.health.commonlibrary.app.ActivityManager
import com.taldania.health.commonlibrary.config.HealthConfig
import com.taldania.health.commonlibrary.utils.UrlUtils
import com.taldania.health.commonlibrary.utils.event.EventBusUtils
import com.taldania.health.commonlibrary.utils.event.EventMessage
import com.taldania.health.commonlibrary.widgets.editext.VerificationAction
import com.sina.weibo.sdk.auth.AccessTokenKeeper
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.WbAuthListener
import com.sina.weibo.sdk.auth.WbConnectErrorMessage
import com.sina.weibo.sdk.auth.sso.SsoHandler
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.brivonex.doctor.sdk.net.okhttp.ErrorItem
import com.brivonex.doctor.sdk.utils.DensityUtils
import com.brivonex.doctor.sdk.utils.StringUtils
import com.brivonex.doctor.sdk.utils.log.Logger2

import kotlinx.android.synthetic.main.user_activity_login.*

import sina.health.user.R
import sina.health.user.api.data.UserLoginBody
import sina.health.user.api.data.UserLoginResult
import sina.health.user.presenter.ArticleCollectionPresenterImpl
import sina.health.user.presenter.SettingContract
import sina.health.user.ui.BaseUserActivity

/**
 * @classname :LoginActivity
 * @description :登陆页面
 *  流程：
 *  1.weibo第三方，
 *  2.输入手机号
 *  3.验证码
 */
class LoginActivity : BaseUserActivity(), SettingContract.LoginView {

    /**
     * The view fields used below come from this layout through Kotlin synthetic accessors.
     */
    override fun getLayoutId(): Int {
        return R.layout.user_activity_login
    }

    /**
     * Only setPresenter fills this field, and each use goes through ?., so a null presenter
     * silently skips the request.
     */
    private var presenter: SettingContract.ArticleCollectionPresenter? = null
    /**
     * Loaded from AccessTokenKeeper in onCreate and replaced by WeiboAuthListener when Weibo
     * authorization succeeds.
     */
    private var accessToken: Oauth2AccessToken? = null

    /**
     * Created in onCreate; the Weibo button starts authorization with it, and onActivityResult
     * passes the result back into it.
     */
    private var ssoHandler: SsoHandler? = null
    /**
     * 微信登陆信息
     */
    private var wxApi: IWXAPI? = null
    /**
     * 返回结果对象
     */
    private var returnResult = false
    /**
     * 登录来源方式
     * 为 "2" 时关闭所有页面并进入首页
     */
    private var loginSource: String? = null

    override fun initData() {
    }

    /**
     * 是否开启了计数
     */
    private var counting: Boolean = false
    /**
     * 倒计时
     */
    private var countdownSeconds = 60
    /**
     * 计时器
     */
    private val countdownTimer = object : CountDownTimer((countdownSeconds * 1000).toLong(), 1000) {
        // Clears the counting flag so startCountdown can run the timer again, and re-enables the
        // retry button.
        override fun onFinish() {
            counting = false
            userButtonVf.isEnabled = true
            userButtonVf.setText(resources.getString(R.string.user_login_retry_code))
        }

        // Shows the whole seconds left. With a 60000 ms run and 1000 ms ticks, a
        // millisUntilFinished of 59400 displays 59. The counting flag is set here, so it only
        // turns true once the first tick arrives.
        override fun onTick(millisUntilFinished: Long) {
            counting = true
            userButtonVf.isEnabled = false
            userButtonVf.setText(resources.getString(R.string.user_login_retry_code) + "(" + millisUntilFinished / 1000 + "")
        }
    }

    /**
     * Handles only messages whose what is 1 and builds the retry button state from
     * countdownSeconds. At zero or below it resets the countdown and re-enables the button;
     * otherwise it disables the button and shows the number.
     */
    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)
        if (msg?.what == 1) {
            Logger2.d(tag, "" + countdownSeconds)
            if (countdownSeconds <= 0) {
                resetCountdown()
                userButtonVf.isEnabled = true
                userButtonVf.setText(resources.getString(R.string.user_login_retry_code))
            } else {
                userButtonVf.isEnabled = false
                userButtonVf.setText(resources.getString(R.string.user_login_retry_code) + "(" + countdownSeconds + "")
            }
        }
    }

    override fun initViews() {

        // Hides the back icon by default; onCreate then sets its visibility again from
        // returnResult.
        titleBar.getCommonLeftIv().setVisibility(View.GONE)
        // The right title text skips login: it clears the stored user, opens the home screen and
        // closes this one.
        titleBar.getCommonRightTv().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                HealthConfig.getInstance().clearUser()
                ARouter.getInstance().build("/home/HomeActivity").navigation()
                finish()
            }
        })
        userEditTextPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit hides the phone error tip that onError may have shown.
                if (textViewPhoneNumberErrorTip.visibility == View.VISIBLE) {
                    textViewPhoneNumberErrorTip.setVisibility(View.GONE)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Keeps the login button tied to length. Empty text removes the clear icon and
            // disables login, 1 to 10 characters keep login disabled, and 11 or more show the
            // clear icon and enable login, so 10 characters are rejected and 11 accepted.
            override fun afterTextChanged(s: Editable?) {
                if (StringUtils.isEmpty(s.toString() + "")) {
                    userEditTextPhoneNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                } else if (s!!.length >= 11) {
                    userEditTextPhoneNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.common_btn_s_close_normal, null), null)
                    userButtonLogin.setEnabled(true)
                    return
                }
                userButtonLogin.setEnabled(false)
            }
        })
        // compoundDrawables[2] is the right-hand drawable, the clear icon added above. Releasing a
        // touch whose x lies within that icon's width from the right edge empties the field.
        userEditTextPhoneNumber.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    if (userEditTextPhoneNumber.compoundDrawables[2] != null) {
                        if (event.x > userEditTextPhoneNumber.getWidth() - userEditTextPhoneNumber.getCompoundDrawables().get(2).getBounds().width()) {
                            userEditTextPhoneNumber.setText("")
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch, such as focus and
                // cursor placement.
                return false
            }
        })
        // Focuses the phone field and opens the keyboard so the number can be typed at once.
        userEditTextPhoneNumber.requestFocus()
        DensityUtils.showSoftInput(userEditTextPhoneNumber)
        // Weibo authorization reports through WeiboAuthListener; onActivityResult must forward to
        // ssoHandler for that callback to run.
        userImageViewWeibo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ssoHandler != null) {
                    ssoHandler!!.authorize(WeiboAuthListener())
                }
            }
        })
        // Creates and registers the WeChat API on first use, then sends a SendAuth request if
        // WeChat is installed. The code that comes back is handled in onNewIntent under the
        // common_intent_key_wx_code extra.
        userImageWechat.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (wxApi == null) {
                    wxApi = WXAPIFactory.createWXAPI(this@LoginActivity, "")
                }
                if (wxApi != null) {
                    // 将该app注册到微信
                    wxApi?.registerApp("")
                }
                if (!wxApi!!.isWXAppInstalled) {
                    Toast.makeText(
                        this@LoginActivity,
                        resources.getString(R.string.common_install_WeChat_application_client_first), Toast.LENGTH_SHORT
                    )
                        .show()
                } else {
                    val req = SendAuth.Req()
                    req.scope = "snsapi_userinfo"
                    req.state = "login"
                    wxApi?.sendReq(req)
                }
            }

        })
        // Copies the typed number into textViewPhoneNumber, which the verify panel and later calls
        // read, and then requests a LOGIN code. The switch to the verify panel waits for
        // onCodeSent.
        userButtonLogin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                textViewPhoneNumber.setText(userEditTextPhoneNumber.getText())
                presenter?.sendCode(textViewPhoneNumber.getText().toString(), "LOGIN")
            }
        })
        // Makes the footer text from index 13 to the end clickable and underlined. The text must
        // be at least 13 characters long, or setSpan throws.
        val textViewBottom = findViewById<View>(R.id.textViewBottom) as TextView
        val msp = textViewBottom.text
        val builder = SpannableStringBuilder(msp)
        val spanRules: ClickableSpan = RulesSpan()
        builder.setSpan(spanRules, 13, msp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(UnderlineSpan(), 13, msp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it RulesSpan never
        // receives clicks.
        textViewBottom.movementMethod = LinkMovementMethod.getInstance()
        textViewBottom.text = builder
        //更新手机号码
        textViewUpdate.setOnClickListener(object : View.OnClickListener {
            // Returns to number entry; showLoginPanel also clears the code field and the error
            // tips.
            override fun onClick(v: View) {
                resetCountdown()
                showLoginPanel()
            }
        })

        //验证码输入完成后登录
        verificationCodeEditext.setOnVerificationCodeChangedListener(object : VerificationAction.OnVerificationCodeChangedListener {
            // Uses the number stored in textViewPhoneNumber, not the edit field. The loading
            // indicator shown here is hidden by onError or by the success callbacks.
            override fun onInputCompleted(s: CharSequence?) {
                Logger2.d(tag, "验证码输入完成:$s")
                showLoading()
                presenter?.loginByCode(textViewPhoneNumber.text.toString(), "$s")
            }

            override fun onVerCodeChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

        })

        //点击重试
        userButtonVf.setOnClickListener(object : View.OnClickListener {
            // Cancels the timer first so the counting flag is false and startCountdown can restart
            // it. Unlike the first request, the countdown starts right away instead of waiting for
            // onCodeSent.
            override fun onClick(v: View) {
                resetCountdown()
                textViewPhoneNumber.setText(userEditTextPhoneNumber.getText())
                verificationCodeEditext.requestFocus()
                presenter?.sendCode(textViewPhoneNumber.text.toString(), "LOGIN")
                textViewVfCodeErrorTip.visibility = View.GONE

                verificationCodeEditext.setText("")
                startCountdown()
            }
        })
    }


    /**
     * The only place the presenter field is assigned.
     */
    override fun setPresenter(presenter: SettingContract.ArticleCollectionPresenter?) {
        this.presenter = presenter
    }

    /**
     * 验证码发送成功
     */
    override fun onCodeSent(result: CodeResult?) {
        // The first countdown starts here, after the presenter confirms that the code was sent.
        showVerifyPanel()
        verificationCodeEditext.requestFocus()
        startCountdown()
    }

    /**
     * Matches the error code as a string. 60702 shows the phone-number tip and 303 shows the code
     * tip, both inline; any other code, including a null item, goes to showError.
     */
    override fun onError(item: ErrorItem?) {
        hideLoading()
        if (60702.toString() == item?.errorCode) {
            textViewPhoneNumberErrorTip.visibility = View.VISIBLE
        } else if (303.toString() == item?.errorCode) {
            textViewVfCodeErrorTip.visibility = View.VISIBLE
        } else {
            showError(item)
        }
    }

    /**
     * Hides the loading indicator and shares the post-login path with onRegisterSucceeded.
     */
    override fun onLoginSucceeded(result: UserLoginResult?) {
        hideLoading()
        onLoginSuccess(result)
    }

    /**
     * Ignores its result argument and checks the user held by HealthConfig. With no mobile number
     * it opens the bind page and leaves this screen open. Otherwise it broadcasts action 1 and
     * exits: loginSource "2" clears every activity and goes home, returnResult posts event 7 and
     * returns RESULT_OK, and any other case goes home.
     */
    override fun onLoginSuccess(result: UserLoginResult?) {
        /**
         *  判断用户是否已经绑定手机号码，如果没有则进入绑定页面
         *
         */
        hideLoading()
        //隐藏键盘
        hideKeyboard()
        val user = HealthConfig.getInstance().healthUser
        if (StringUtils.isEmpty(user.getMobile())) {
            ARouter.getInstance().build("/user/UserPhoneBindActivity").navigation()
        } else {
            //发送登录成功广播
            val intent = Intent("iask.health.registered_XG_broadCast")
            // Sends the action key as 1 with the broadcast.
            intent.putExtra("common_intent_key_action", 1)
            sendBroadcast(intent)
            if ("2" == loginSource) {
                ActivityManager.getInstance().finishAllActivities()
                ARouter.getInstance().build("/home/HomeActivity").navigation()
                return
            }
            if (returnResult) {
                EventBusUtils.post(EventMessage(7, true))
                val intent = Intent()
                setResult(Activity.RESULT_OK, intent)
            } else {
                ARouter.getInstance().build("/home/HomeActivity").navigation()
            }
            finish()
        }
    }

    /**
     * A registration is handled the same way as a login.
     */
    override fun onRegisterSucceeded(result: UserLoginResult?) {
        hideLoading()
        onLoginSuccess(result)
    }

    /**
     * 开始计数
     */
    fun startCountdown() {
        // The guard stops the timer being started again while ticks are still running.
        if (!counting) {
            countdownTimer.start()
        }
    }

    /**
     * 重置计数
     */
    fun resetCountdown() {
        // Restores the 60-second value and cancels the timer; this does not change the retry
        // button text.
        countdownSeconds = 60
        counting = false
        countdownTimer.cancel()
    }

    /**
     * 隐藏键盘
     */
    protected fun hideKeyboard() {
        // hideSoftInputFromWindow needs the focused view's window token, so nothing happens when
        // no view has focus.
        if (currentFocus != null) {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * 显示登陆面板
     */
    fun showLoginPanel() {
        // Besides swapping the panels, it clears the code, the error tips and the countdown, so
        // the next code request starts from a clean state.
        layoutLogin.visibility = View.VISIBLE
        layoutVf.visibility = View.GONE
        textViewVfCodeErrorTip.visibility = View.GONE
        textViewPhoneNumberErrorTip.visibility = View.GONE
        verificationCodeEditext.setText("")
        resetCountdown()
    }

    /**
     * 显示验证面板
     */
    fun showVerifyPanel() {
        // Unlike showLoginPanel it leaves the countdown alone; onCodeSent starts it right after
        // calling this.
        layoutLogin.visibility = View.GONE
        layoutVf.visibility = View.VISIBLE
        textViewVfCodeErrorTip.visibility = View.GONE
        textViewPhoneNumberErrorTip.visibility = View.GONE
        verificationCodeEditext.setText("")
    }

    /**
     * Every request code falls into the else branch and goes to the Weibo handler.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            else -> {
                // SSO 授权回调
                // 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
                if (ssoHandler != null) {
                    ssoHandler!!.authorizeCallBack(requestCode, resultCode, data)
                }
            }
        }
    }

    /**
     * The presenter object is only constructed here; the field is set through setPresenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ArticleCollectionPresenterImpl(this)
        // 获取微博信息(认证信息 SharedPreferences)
        accessToken = AccessTokenKeeper.readAccessToken(this)
        // The stored user is cleared every time this screen is created, whatever flags the intent
        // carries.
        ssoHandler = SsoHandler(this as Activity)
        // returnResult decides which title control shows, and loginSource is read only in that
        // case. When returnResult is false, loginSource stays null until onNewIntent sets it.
        returnResult = getIntent().getBooleanExtra("common_intent_key_boolean", false)
        HealthConfig.getInstance().clearUser()
        if (returnResult) {
            titleBar.getCommonLeftIv().setVisibility(View.VISIBLE)
            titleBar.getCommonRightTv().setVisibility(View.GONE)
            loginSource = getIntent()?.getStringExtra("common_intent_key_user_login_source")

        } else {
            titleBar.getCommonLeftIv().setVisibility(View.GONE)
            titleBar.getCommonRightTv().setVisibility(View.VISIBLE)
        }
        // The back icon behaves like onBackPressed but hides the keyboard first.
        titleBar.getCommonLeftIv().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                hideKeyboard()
                if ("2" == loginSource) {
                    ActivityManager.getInstance().finishAllActivities()
                    ARouter.getInstance().build("/home/HomeActivity").navigation()
                    return
                }
                val intent = Intent()
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })

    }

    /**
     * Unlike onCreate, this reads both flags from each new intent. Login starts only when the
     * intent carries a non-empty WeChat code, which is sent as the openId of a weixin body.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        hideLoading()
        val OpenId = intent?.getStringExtra("common_intent_key_wx_code")
        if (intent != null) {
            returnResult = intent.getBooleanExtra("common_intent_key_boolean", false)
            loginSource = intent.getStringExtra("common_intent_key_user_login_source")
        }
        if (StringUtils.isNotEmpty(OpenId)) {
            showLoading()
            val userBody = UserLoginBody("weixin")
            userBody.setOpenId(OpenId)
            presenter?.loginWithWechat(userBody)
        }
    }

    /**
     * Cancels the timer so onTick and onFinish no longer touch views after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        resetCountdown()
    }

    /**
     * With loginSource "2" it clears the stack and goes home; otherwise it always returns
     * RESULT_OK, even when no login happened.
     */
    override fun onBackPressed() {
        if ("2" == loginSource) {
            ActivityManager.getInstance().finishAllActivities()
            ARouter.getInstance().build("/home/HomeActivity").navigation()
            return
        }
        val intent = Intent()
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /*
     * 规则协议
     */
    class RulesSpan : ClickableSpan() {
        /**
         * Opens the rules page inside the common web view screen.
         */
        override fun onClick(view: View?) {
            ARouter.getInstance().build("/common/WebViewActivity")
                .withString("common_intent_key_url", UrlUtils.getUrl("/zt/app/rules"))
                .navigation()
        }

        /**
         * Does not call super, so this span applies neither the default link color nor an
         * underline.
         */
        override fun updateDrawState(ds: TextPaint?) {
            ds?.isUnderlineText = false
        }
    }

    /**
     * An inner class so that it can update accessToken and call presenter and loading methods on
     * this activity.
     */
    private inner class WeiboAuthListener : WbAuthListener {

        /**
         * All work runs on the UI thread. Nothing happens unless the token has a valid session; a
         * valid token is saved and then sent as a weibo body with access token, refresh token,
         * expiry time as a string and uid as openId.
         */
        override fun onSuccess(token: Oauth2AccessToken) {
            runOnUiThread {
                accessToken = token
                if (accessToken!!.isSessionValid) {
                    // 保存 Token 到 SharedPreferences
                    AccessTokenKeeper.writeAccessToken(this@LoginActivity, accessToken)

                    val tvAccessToken = accessToken?.token
                    val tvRefreshToken = accessToken?.refreshToken
                    val tvLUid = accessToken?.expiresTime
                    //获取到信息
                    //调用登陆接口
                    showLoading()
                    val userBody = UserLoginBody("weibo")
                    userBody.setAccesToken(tvAccessToken)
                    userBody.setRefreshToken(tvRefreshToken)
                    userBody.setExpiresTime("" + tvLUid)
                    userBody.setOpenId(accessToken?.uid)
                    presenter?.loginWithWeibo(userBody)
                }
            }
        }

        /**
         * Cancelling only shows a toast; the screen stays on the current panel.
         */
        override fun cancel() {
            Toast.makeText(this@LoginActivity,
                    R.string.common_weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show()
        }

        /**
         * Shows the SDK's own error message text.
         */
        override fun onFailure(errorMessage: WbConnectErrorMessage) {
            Toast.makeText(this@LoginActivity,
                    errorMessage.errorMessage, Toast.LENGTH_LONG).show()
        }
    }

}
