/*
 * Runs the second step of closing an account. The user asks for an SMS code sent to the phone
 * number held by LoginService, types it in and confirms in a bottom dialog. The code is then
 * checked before the account is removed. initView fills the phone field and builds the 60-second
 * resend timer that getCodeRequest starts, and the text watcher keeps the logout button enabled
 * only while the code is six characters long. After checkoutNum and then logoutUser are handled,
 * the user is logged out and the earlier account screens are finished along with this one.
 */
package com.brivonex.mine.set.logout

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.elvishew.xlog.XLog
import com.lanvalio.comm.app.AppManager
import com.lanvalio.comm.event.clickDelay
import com.lanvalio.comm.extand.visible
import com.lanvalio.comm.viewbinding.BaseBindingTitleActivity
import com.brivonex.basenet.handleResponse
import com.brivonex.dialog.comm.CommDialog
import com.brivonex.login_export.service.LoginService
import com.brivonex.mine.R
import com.brivonex.mine.databinding.MineLogoutAccountCodeActivityBinding
import com.brivonex.mine.net.MineViewModel
import com.brivonex.mine.set.AccountManagerActivity
import com.brivonex.mine.set.SetActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.brivonex.mine_export.MineRouterPath
import com.brivonex.login_export.interceptor.NEED_LOGIN

// The code page, reached from the agreement page: MineRouterPath.LOGOUT_ACCOUNT_CODE, whose path string
// carries the agreement page's class name.
@Route(path = MineRouterPath.LOGOUT_ACCOUNT_CODE, extras = NEED_LOGIN)
class LogoutAccountCodeActivity : BaseBindingTitleActivity<MineLogoutAccountCodeActivityBinding>(),
    TextWatcher {
    /**
     * Set true on every tick and false when the countdown finishes or a send is handled by the
     * error callback.
     */
    var mIsSmsCodeCountDowning: Boolean = false
    var mLoginSer: LoginService? = null
    /**
     * Assigned only in initView through initTimer; getCodeRequest and onDestroy use it, so it must
     * exist before they run.
     */
    lateinit var  mTimer : CountDownTimer
    private var mIsResume = false
    private var mViewModel: MineViewModel? = null


    override fun supportNetLayout() = false

    override fun initView() {
        baseRootDelegate.titleBar?.let {
            it.setTitle("")
            it.visible()
        }
        mLoginSer = ARouter.getInstance().navigation(LoginService::class.java)

        // The same getUserPhone value is used later as the target for sending and checking the
        // code.
        mBinding.etPhoneNum.setText(mLoginSer?.getUserPhone())
        initTimer()
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(MineViewModel::class.java)
    }

    override fun initData() {

    }

    private fun closeAccountFirst() {
        val smsCode = mBinding.etSmsCode.text.toString().trim()
        showLoadingDialog()
        // With no service or no phone, no request is made.
        mLoginSer?.getUserPhone()?.let {
            mViewModel?.checkoutNum(it, smsCode)?.observe(this) {
                it.handleResponse({
                    this.dismissLoadingDialog()
                }, {
                    // The second callback chains into the deletion request, so logoutUser is only
                    // asked for after checkoutNum's response is handled.
                    this.closeAccountSecond()
                })
            }
        }
    }

    private fun closeAccountSecond() {
        showLoadingDialog()
        mViewModel?.logoutUser()?.observe(this) {
            it.handleResponse({
                this.dismissLoadingDialog()
            }, {
                // Logs out first, then finishes the agreement, account-manager and settings
                // screens, so the user does not return to pages of a deleted account.
                mLoginSer?.loginOut()
                AppManager.getInstance().finishActivity(LogoutAccountActivity::class.java)
                AppManager.getInstance().finishActivity(AccountManagerActivity::class.java)
                AppManager.getInstance().finishActivity(SetActivity::class.java)
                finish()
            })
        }
    }


    private fun getCodeRequest() {
        // Started before the request, so the send button is disabled from the first tick even
        // while the request is still pending.
        mTimer.start()
        showLoadingDialog()
        mLoginSer?.getUserPhone()?.let {
            mViewModel?.sendCheckNum(it)?.observe(this) {
                it.handleResponse({
                    this.dismissLoadingDialog()
                }, {
                    mBinding.etSmsCode.setText("")
                    mBinding.etSmsCode.isFocusable = true
                    mBinding.etSmsCode.isFocusableInTouchMode = true
                    mBinding.etSmsCode.requestFocus()
                }, {
                    XLog.d("pppp=====${it.errorMsg}")
                    // Stops the countdown and restores the button, so the user can retry at once
                    // instead of waiting out the 60 seconds.
                    mTimer.cancel()
                    mIsSmsCodeCountDowning = false

                    mBinding.tvSmsCode.isEnabled = true

                    mBinding.tvSmsCode.text = "获取验证码"
                })
            }
        }
    }

    override fun initListener() {
        clickDelay(mBinding.tvLoginOut) {
                //注销账号
                showLoginOutDialog()

        }
        clickDelay(mBinding.tvSmsCode) {
            getCodeRequest()
        }
        mBinding.etSmsCode.addTextChangedListener(this)

    }

    private fun showLoginOutDialog() {
        CommDialog.Builder(this)
            .setScreenWidthP(1f)
            .setAnimStyle(R.style.bottom_anim_dialog)
            .setContent("一旦该账号被注销掉后，您将无法使用此账号且账号记录无法恢复")
            .setNegativeButton("再想想") {
                it.dismiss()
            }
            .setPositiveButton("确定注销") {
                it.dismiss()
                closeAccountFirst()
            }
            .show()
    }



    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }


    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        updateLoginStateUi()
    }

    private fun updateLoginStateUi() {
        val trimText = mBinding.etSmsCode.getTrimText()
        // For example, "123456" enables the button, while "12345" or "1234567" disables it.
        mBinding.tvLoginOut.isEnabled = trimText.length == 6

    }

    /**
     * 初始化倒计时
     */
    private fun initTimer() {
        // Counts 60 seconds in steps of one second; onTick keeps the send button disabled and
        // shows the seconds left.
        mTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                mIsSmsCodeCountDowning = true
                mBinding.tvSmsCode.isEnabled = false

                // Integer division floors the value, so 59999 ms left shows "(59s)后重发".
                mBinding.tvSmsCode.text = "(" + millisUntilFinished / 1000 + "s)后重发"
            }

            override fun onFinish() {
                mIsSmsCodeCountDowning = false
                mBinding.tvSmsCode.isEnabled = true
                mBinding.tvSmsCode.text = "重新发送"


            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-checks the code length on each resume, so the button state matches the field's
        // current text.
        updateLoginStateUi()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mTimer.cancel()
        // cancel does not call onFinish, so it is called directly to reset the flag and the button
        // text.
        mTimer.onFinish()
    }

}
