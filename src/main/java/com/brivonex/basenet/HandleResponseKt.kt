@file:JvmName("HandleResponseKt")

package com.brivonex.basenet

import com.brivonex.basenet.data.Response
import com.brivonex.basenet.data.StatusCode
import com.brivonex.toast.comm.ToastUtils

/**
 * 自定义函数-处理接口返回数据
 */
inline fun <T> handleResponse(
    response: Response<T>, star: () -> Unit = {}, suc: () -> Unit = {}, error: () -> Unit = {}
) {
    // star always runs first, before either the success branch or the failure branch.
    star.invoke()
    when {
        (response.status == null || 200 != response.status) && response.ret != "ok" -> {
            // Both branches call error, so token errors and other errors are handled the same way
            // here.
            if (StatusCode.isTokenError(response.getErrorCode())) {
                error.invoke()
            } else {
                error.invoke()
            }
            // message is replaced by the filtered text for errorCode and msg before the toast
            // decision.
            response.message = StatusCode.getFilterStatusErrorMsg(response.getErrorCode(), response.getMsg())
            /**
             * 特殊状态码不提示消息
             */
            if (!response.message.isNullOrEmpty()) {
                // The listed status codes are silent: error still runs, but no toast is shown.
                when (response.status) {
                    5908050,
                    5908051,
                    59121002,
                    5908063,
                    5908064,
                    59000018,
                    900401,
                    5908405,
                    5908070,
                    5908071,
                    520120011,
                    5900018, -> {}
                    else -> ToastUtils.show(response.message)
                }
            }
        }
        else -> {
            suc.invoke()
            // The escaped generic success text is cleared, so it is not shown as a toast.
            response.message = if (response.message == "\u8bf7\u6c42\u6210\u529f") "" else response.message
            if (!response.message.isNullOrEmpty()) {
                ToastUtils.show(response.message)
            }
        }
    }
}

/**
 * 扩展函数形式：success 先执行，成功时再执行 success2，失败时执行 error
 */
@JvmName("handleResponseOf")
inline fun <T> Response<T>.handleResponse(
    success: () -> Unit = {}, success2: () -> Unit = {}, error: () -> Unit = {}
) = handleResponse(this, success, success2, error)

/**
 * 无返回(null)时 onError，失败时 onFail（并提示），成功但无数据时 onEmpty
 */
@JvmName("handleNullableResponse")
inline fun <T> handleResponse(
    response: Response<T>?, onFail: () -> Unit = {}, onEmpty: () -> Unit = {}, onError: () -> Unit = {}
) {
    if (response == null) {
        onError.invoke()
    } else if (response.data == null && (response.status == 200 || response.ret == "ok")) {
        onEmpty.invoke()
    } else {
        handleResponse(response, error = onFail)
    }
}
