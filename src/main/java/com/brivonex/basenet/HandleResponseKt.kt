/*
 * Turns a server Response into callbacks and toasts. The core handleResponse counts a call as
 * successful when status equals StatusCode.SUCCESS or ret is "ok". It runs the matching callback,
 * then rewrites response.message and toasts it unless the message is empty or suppressed. The
 * extension and nullable overloads both delegate to it, and the nullable one adds the
 * null-response and empty-data cases.
 */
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
    // star runs before any status check, on success and failure alike; the extension overload
    // passes its success here.
    star.invoke()
    when {
        (response.status == null || StatusCode.SUCCESS != response.status) && response.ret != "ok" -> {
            if (StatusCode.isTokenError(response.getErrorCode())) {
                error.invoke()
            } else {
                error.invoke()
            }
            // The filtered message replaces the server's, and the toast check below tests the
            // filtered text, so an empty filtered message shows nothing.
            response.message = StatusCode.getFilterStatusErrorMsg(response.getErrorCode(), response.getMsg())
            /**
             * 特殊状态码不提示消息
             */
            if (!response.message.isNullOrEmpty()) {
                // Suppression matches response.status, not getErrorCode(). A failure with a listed
                // status still calls error but shows no toast.
                when (response.status) {
                    StatusCode.ERROR_CODE_5908050,
                    StatusCode.ERROR_CODE_5908051,
                    StatusCode.ERROR_CODE_59121002,
                    StatusCode.ERROR_CODE_5908063,
                    StatusCode.ERROR_CODE_5908064,
                    StatusCode.ERROR_DIAGNOSE_FAILED,
                    StatusCode.ERROR_CODE_900401,
                    StatusCode.ERROR_GRANT_APPLY_REPEAT,
                    StatusCode.ERROR_CODE_5908070,
                    StatusCode.ERROR_CODE_5908071,
                    StatusCode.ERROR_CODE_520120011,
                    StatusCode.ERROR_CODE_5900018, -> {}
                    else -> ToastUtils.show(response.message)
                }
            }
        }
        else -> {
            suc.invoke()
            // A message equal to this fixed success text is cleared so it is not toasted; any
            // other non-empty success message is shown.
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
    } else if (response.data == null && (response.status == StatusCode.SUCCESS || response.ret == "ok")) {
        // A success with null data runs only onEmpty, with no toast.
        onEmpty.invoke()
    } else {
        // Only onFail is passed, so a successful response with data runs no caller callback here
        // and only toasts its message if one remains.
        handleResponse(response, error = onFail)
    }
}
