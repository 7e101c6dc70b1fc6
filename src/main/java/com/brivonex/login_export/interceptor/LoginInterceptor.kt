/*
 * Gates router navigation on login: a route passes unless its extra flag equals NEED_LOGIN and the
 * login service reports no login. In that case the target path and extras go to the login service
 * and the jump is interrupted. The service is fetched in init and fetched again lazily while it is
 * still null.
 */
package com.brivonex.login_export.interceptor

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.launcher.ARouter
import com.brivonex.login_export.service.LoginService

/**
 * Description:路由登陆拦截器
 */
@Interceptor(priority = 1, name = "LoginInterceptor")
class LoginInterceptor : IInterceptor {

    private var mContext: Context? = null

    private var mLoginSer: LoginService? = null


    private fun getLoginSer(): LoginService {
        if (null == mLoginSer) {
            mLoginSer = ARouter.getInstance().navigation(LoginService::class.java)
        }
        // Throws if the router finds no LoginService.
        return mLoginSer!!
    }

    override fun init(context: Context?) {
        mContext = context
        mLoginSer = ARouter.getInstance().navigation(LoginService::class.java)
    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        val routerExtra: Int? = postcard?.extra
        // A missing postcard or any extra other than NEED_LOGIN, such as 0, skips the login check.
        if (null == routerExtra || routerExtra != NEED_LOGIN) {
            toNextPage(postcard, callback)
        } else {
            if (getLoginSer().isLogin()) {
                toNextPage(postcard, callback)
            } else {
                toLogin(postcard, callback)
            }
        }
    }

    /**
     * 需要调到的内部页面
     *
     * @param postcard
     * @param callback
     */
    private fun toNextPage(postcard: Postcard?, callback: InterceptorCallback?) {
        callback?.onContinue(postcard)
    }

    /**
     * 需要调到出口页面
     *
     * @param postcard
     * @param callback
     */
    private fun toLogin(postcard: Postcard?, callback: InterceptorCallback?) {
        getLoginSer().loginAndRegistration(postcard?.path,postcard?.extras)
        // Interrupting with a null cause stops the original jump once login has been started with
        // its path and extras.
        callback?.onInterrupt(null)
    }
}
