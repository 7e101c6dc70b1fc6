/*
 * Turns a BaseObserver of the Response wrapper into one split between success and failure.
 * onSuccess checks the error code and ret, sends failures to onError and possibly a toast, and
 * sends the payload of a success to onSucceed. onStart runs first and onCompleted runs last on
 * every delivery, even a null response. Subclasses must implement onSucceed and may override
 * showErrorMsg to replace the default toast.
 */
package com.brivonex.basenet

import com.alibaba.android.arouter.launcher.ARouter
import com.brivonex.basenet.data.Response
import com.brivonex.basenet.data.StatusCode
import com.brivonex.login_export.service.LoginService
import com.brivonex.net.observer.BaseObserver
import com.brivonex.toast.comm.ToastUtils

abstract class RxObserver<T> : BaseObserver<Response<T>>() {


    override fun onStart() {

    }

    override fun onError(code: Int, s: String) {
    }

    override fun onSuccess(t: Response<T>?) {
        onStart()
        if (t != null) {
            var errorCode = t.getErrorCode()
            // A response fails only when the code is not SUCCESS and ret is also not "ok"; either
            // one alone is enough for success.
            if (errorCode != StatusCode.SUCCESS && t.ret != "ok") {
                if (StatusCode.isTokenError(errorCode)) {
                    var loginService = ARouter.getInstance().navigation(LoginService::class.java)
                    // A token error logs the user out before the subclass is told about the
                    // failure.
                    loginService!!.loginOut()
                    onError(errorCode, t.getMsg())

                } else {
                    onError(errorCode, t.getMsg())
                }
                // The message is replaced by the filtered text, and an empty result suppresses the
                // toast.
                t.message = StatusCode.getFilterStatusErrorMsg(errorCode, t.getMsg())
                // 这些状态码不弹出错误提示
                if (!t.message.isNullOrEmpty()
                    && t.status != StatusCode.ERROR_CODE_5908050 && t.status != StatusCode.ERROR_CODE_5908051
                    && t.status != StatusCode.ERROR_CODE_5908071 && t.status != StatusCode.ERROR_CODE_5900018
                ) {
                    showErrorMsg(errorCode, t.message)
                }
            } else {
                onSucceed(t.data)
                // Generic success texts are cleared so that only meaningful success messages are
                // toasted.
                if (t.message == "请求成功" || t.message == "操作成功！") {
                    t.message = ""
                }
                if (!t.message.isNullOrEmpty()) {
                    ToastUtils.show(t.message)
                }
            }
        }
        onCompleted()
    }

    abstract fun onSucceed(t: T?)

    /**
     * Default failure display, which shows a toast only when there is text.
     */
    open fun showErrorMsg(code: Int, msg: String?) {
        if (!msg.isNullOrEmpty()) {
            //如果没有处理，报错提示
            ToastUtils.show(msg)
        }
    }
}
