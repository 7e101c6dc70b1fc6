/*
 * Route path constants for opening login screens and looking up the login service provider.
 */
package com.brivonex.login_export.router

object LoginRouterPath{

    //登录组件入口
    const val LOGIN_ACTIVITY = "/login/LoginActivity"
    const val BIND_PHONE = "/login/BindPhoneActivity"
    const val QUICK_LOGIN = "/quick/QuickLoginActivity"
    //登录组件对外提供服务
    const val SERVICE_LOGIN = "/login/LoginServiceImp"
}
