/*
 * Lets a logged-in user edit their nickname. The field starts with the current user name from
 * LoginService, and the save button is enabled only while the trimmed text passes isValidString.
 * Saving shows a loading dialog and sends the name through MineViewModel.updateUserInfo.
 */
package com.brivonex.mine.set

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.lanvalio.comm.event.clickDelay
import com.lanvalio.comm.extand.visible
import com.lanvalio.comm.viewbinding.BaseBindingTitleActivity
import com.brivonex.basenet.handleResponse
import com.brivonex.login_export.service.LoginService
import com.brivonex.mine.databinding.MineChangeNicknameActivityBinding
import com.brivonex.mine.net.MineViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.brivonex.mine_export.MineRouterPath
import com.brivonex.login_export.interceptor.NEED_LOGIN

@Route(path = MineRouterPath.CHANGE_NICKNAME, extras = NEED_LOGIN)
class ChangeNicknameActivity: BaseBindingTitleActivity<MineChangeNicknameActivityBinding>(),TextWatcher{

    private var mLoginSer: LoginService? = null
    private var mViewModel: MineViewModel? = null

    override fun initView() {
        baseRootDelegate.titleBar?.run {
            setTitle("昵称设置")
            visible()
        }
        mLoginSer = ARouter.getInstance().navigation(LoginService::class.java)
        mBinding.etNickname.setText(mLoginSer?.getLoginData()?.userName)
    }

    override fun initData() {
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(MineViewModel::class.java)
    }

    override fun initListener() {
        mBinding.etNickname.addTextChangedListener(this)
        mBinding.tvSave.clickDelay {
            updateInfo()
        }
    }

    private fun updateInfo(){
        // The name is trimmed before validation, so leading and trailing spaces are dropped rather
        // than rejected. The name is checked again here rather than relying on the button state.
        var name = mBinding.etNickname.text.toString().trim()
        if(!isValidString(name)){
            showToast("请按规则填写昵称")
            return
        }
        showLoadingDialog()
        // The observer is tied to this activity's lifecycle. handleResponse receives one callback
        // that dismisses the loading dialog and another that closes the screen.
        mViewModel?.updateUserInfo(userName = name)?.observe(this){
            handleResponse(it,{dismissLoadingDialog()},{
                finish()
            },{})
        }
    }

    private fun isValidString(s: String): Boolean {
        // Accepts 1 to 15 characters, each a CJK ideograph from the escaped range, an ASCII
        // letter, a digit or an underscore. For example, ab_12 passes, a b fails on the space, and
        // an empty string fails the minimum length.
        return Regex("^[\u4e00-\u9fa5A-Za-z0-9_]{1,15}\$").matches(s)
    }

    override fun afterTextChanged(s: Editable?) {
        val name = s.toString().trim()

        mBinding.tvSave.isEnabled = isValidString(name)

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun supportNetLayout(): Boolean = false
}
