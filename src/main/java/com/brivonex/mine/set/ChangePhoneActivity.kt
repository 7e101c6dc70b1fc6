/*
 * Screen where a logged-in user replaces their phone number by entering a new number, passing a
 * behavior captcha, receiving an SMS code and then submitting both. Tapping the SMS button opens
 * the captcha dialog, and its result comes back as an event-bus event. A good result requests the
 * SMS through the view model and starts a 60-second countdown. A text watcher on both fields keeps
 * the buttons enabled only for an 11-character number and a 6-character code. Submitting calls
 * changePhone and closes the screen on success, while mIsSmsCodeCountDowning links the timer to
 * the button-enabling logic.
 */
package com.brivonex.mine.set

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.elvishew.xlog.XLog
import com.lanvalio.comm.event.BindEventBus
import com.lanvalio.comm.event.clickDelay
import com.lanvalio.comm.extand.visible
import com.lanvalio.comm.viewbinding.BaseBindingTitleActivity
import com.brivonex.basenet.handleResponse
import com.brivonex.login_export.constant.LoginConst
import com.brivonex.login_export.service.LoginService
import com.brivonex.mine.databinding.MineChangePhoneActivityBinding
import com.brivonex.mine.net.MineViewModel
import com.brivonex.toast.comm.ToastUtils
import com.brivonex.utils.phone.PhoneFormatUtil
import com.brivonex.web.code.BehaviorCaptchaDialog
import com.brivonex.web_export.event.BehaviorCaptchaEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.alibaba.android.arouter.facade.annotation.Route
import com.brivonex.mine_export.MineRouterPath
import com.brivonex.login_export.interceptor.NEED_LOGIN

@Route(path = MineRouterPath.CHANGE_PHONE, extras = NEED_LOGIN)
@BindEventBus
class ChangePhoneActivity : BaseBindingTitleActivity<MineChangePhoneActivityBinding>(), TextWatcher {
    private var mLoginSer: LoginService? = null
    /**
     * True only between onResume and onPause, so captcha events posted while this screen is not in
     * the foreground are ignored.
     */
    private var mIsResume = false
    private lateinit var mCodeDialog: BehaviorCaptchaDialog
    /**
     * Set in initViewModel; every request goes through ?. so a null model silently skips the call.
     */
    private var mViewModel: MineViewModel? = null

    override fun initView() {
        baseRootDelegate.titleBar?.apply {
            title = ""
            visible()
        }
        mLoginSer = ARouter.getInstance().navigation(LoginService::class.java)
        mBinding.tvTip.text = "当前手机号码：" + PhoneFormatUtil.get().phoneEncrypt(mLoginSer?.getUserPhone())
        initTimer()
    }

    override fun initData() {
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(MineViewModel::class.java)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBehaviorCaptchaEvent(event: BehaviorCaptchaEvent) {
        if (mIsResume) {
            // Found by its tag, so a dialog restored after the screen was recreated is closed too.
            (supportFragmentManager.findFragmentByTag("BehaviorCaptchaDialog") as? BehaviorCaptchaDialog)?.dismiss()
            XLog.d(event.toString())
            // Closing the captcha dialog ends the flow quietly, with no toast.
            if (event.closeClick) {
                return
            } else if (event.randstr.isNullOrEmpty() || event.ticket.isNullOrEmpty()) {
                ToastUtils.show("行为验证码获取失败")
            } else {
                // Both values were just checked as non-empty, so the !! assertions hold here.
                getCodeRequest(event.randstr!!, event.ticket!!)
            }
        }
    }

    private fun getCodeRequest(randStr: String, ticket: String) {
        // The countdown starts before the response arrives, so the button stays locked during the
        // request; the third callback below undoes this on failure.
        mTimer.start()
        val mobile: String = LoginConst.getTrimMobile(mBinding.etPhoneNum)
        showLoadingDialog()
        // handleResponse gets three callbacks: the first hides the loading dialog, the second
        // clears and focuses the code field, and the third logs the error and resets the countdown
        // state.
        mViewModel?.sendSmsNew(mobile, randStr, ticket)?.observe(this) {
            it.handleResponse(
                { dismissLoadingDialog() },
                {
                    mBinding.etSmsCode.setText("")
                    mBinding.etSmsCode.isFocusable = true
                    mBinding.etSmsCode.isFocusableInTouchMode = true
                    mBinding.etSmsCode.requestFocus()
                },
                {
                    XLog.d("pppp=====${it.errorMsg}")
                    mTimer.cancel()
                    // Clearing the flag hands control of the button's enabled state back to
                    // updateLoginStateUi.
                    mIsSmsCodeCountDowning = false
                    mBinding.tvSmsCode.isEnabled = true
                    mBinding.tvSmsCode.text = "获取验证码"
                })
        }
    }

    override fun initListener() {
        mBinding.etSmsCode.addTextChangedListener(this)
        mBinding.etPhoneNum.addTextChangedListener(this)
        mBinding.tvChange.clickDelay {
            changeIphone()
        }
        mBinding.tvSmsCode.clickDelay {
            // A new dialog is created on each tap, using the same tag that onBehaviorCaptchaEvent
            // looks up.
            mCodeDialog = BehaviorCaptchaDialog()
            mCodeDialog.show(supportFragmentManager, "BehaviorCaptchaDialog")
        }
    }

    private fun changeIphone() {
        val mobile: String = LoginConst.getTrimMobile(mBinding.etPhoneNum)
        val smsCode = mBinding.etSmsCode.text.toString().trim()
        showLoadingDialog()
        mViewModel?.changePhone(mobile, smsCode)?.observe(this) {
            it.handleResponse(
                { dismissLoadingDialog() },
                {
                    // On the second callback the screen simply closes.
                    finish()
                },
                {
                    XLog.d("pppp=====${it.errorMsg}")
                })
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Every edit in either field re-runs the enabling checks.
        updateLoginStateUi(true)
    }

    private fun updateLoginStateUi(editing: Boolean = false) {
        val mobile: String = LoginConst.getTrimMobile(mBinding.etPhoneNum)
        //手机号的格式
        if (mobile.isNotEmpty() && mobile.length <= 11) {
            PhoneFormatUtil.get().onTextChanged344(mBinding.etPhoneNum, mBinding.etPhoneNum.text.toString())
        }

        // While the countdown runs, the timer owns the button; otherwise it is enabled only for
        // exactly 11 characters, so a 10-digit number keeps it disabled.
        if (!mIsSmsCodeCountDowning) {
            mBinding.tvSmsCode.isEnabled = (mobile.length == 11)
        }
        mBinding.tvChange.isEnabled = tvNextEnable(mobile)
    }

    private fun tvNextEnable(mobile: String): Boolean {
        // Example: an 11-digit number with a 5-character code gives false; only 11 and 6 together
        // enable the button.
        return !(mobile.length != 11 || mBinding.etSmsCode.getTrimText().length != 6)
    }

    /**
     * Set true on the first tick and cleared by onFinish or by a failed SMS request.
     */
    internal var mIsSmsCodeCountDowning = false
    internal lateinit var mTimer: CountDownTimer

    private fun initTimer() {
        // 按钮倒计时：倒计时时间60秒；
        //倒计时时文案：(sec)s后重发
        mTimer = object : CountDownTimer(60 * 1000, 1 * 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // count down
                // 设置不可点击
                mIsSmsCodeCountDowning = true
                mBinding.tvSmsCode.isEnabled = false
                mBinding.tvSmsCode.text = "(${millisUntilFinished / 1000}s)后重发"
            }

            override fun onFinish() {
                // time finished
                mIsSmsCodeCountDowning = false
                // 设置可以点击
                mBinding.tvSmsCode.isEnabled = true
                mBinding.tvSmsCode.text = "重新发送"
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The buttons are refreshed on return to the screen, before captcha events are accepted
        // again.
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
        // CountDownTimer.cancel does not call onFinish, so it is called directly to clear the flag
        // and reset the button.
        mTimer.onFinish()
    }

    override fun supportNetLayout(): Boolean {
        return false
    }
}
