package com.brivonex.home

import com.alibaba.android.arouter.launcher.ARouter
import com.brivonex.login.net.LoginViewModel
import com.brivonex.login_export.data.LoginData
import com.brivonex.login_export.service.LoginService
import com.taldania.health.TestBackend
import org.greenrobot.eventbus.EventBus

/** Logs in as LoginActivity does: a code sent and checked by the backend, the user kept by the login service. */
internal fun logIn(phone: String): LoginService {
    val login = LoginViewModel()
    var sent = false
    login.sendSmsNew(phone, "randstr", "ticket").observeForever { sent = it.ret == "ok" }
    TestBackend.settle({ sent })
    var data: LoginData? = null
    login.phoneLogin(phone, TestBackend.server.lastCode(phone)).observeForever { data = it.data }
    TestBackend.settle({ data != null })
    val service = ARouter.getInstance().navigation(LoginService::class.java)
    service.updateLoginData(data)
    EventBus.getDefault().post("changeLoginState")
    return service
}
