/*
 * Contract for the login module's ARouter provider, letting other modules read login state, token
 * and user details, replace stored login data, load base user info through a listener, and start
 * logout or login flows.
 */
package com.brivonex.login_export.service

import android.os.Bundle
import com.alibaba.android.arouter.facade.template.IProvider
import com.brivonex.login_export.data.LoginData

interface LoginService : IProvider {
    fun isLogin(): Boolean
    fun getToken(): String
    fun getUserId(): String
    fun getUserPhone(): String
    fun getLoginData(): LoginData
    fun updateLoginData(data : LoginData?)
    fun queryPrefetchNumber(routerPath: String?, routerBundle: Bundle?, loginOut: Boolean)
    fun getUserBaseInfo(listener: UserInfoLoadListener)
    fun loginOut(path : String? = null , extra : Bundle? = null)
    fun loginAndRegistration(path : String? = null , extra : Bundle? = null)
}
