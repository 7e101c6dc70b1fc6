/*
 * Wraps an API reply and reduces its several optional code and message fields to a single error
 * code and a single message.
 */
package com.brivonex.basenet.data

/**
 * 接口返回的数据体
 */
data class Response<T>(
    var ret: String? = null,
    @get:JvmName("getErrorCode_2")
    var errorCode: Int? = null,
    var errorMessage: String? = null,//请求返回异常信息
    var errorMsg: String? = null,
    var errorKey: String? = null,//请求返回的错误信息key
    var status: Int? = null,//接口状态值
    var message: String? = null,//接口返回成功/失败的结果
    val data: T? = null,
) {
    /**
     *  status 优先级大
     */
    fun getErrorCode(): Int {
        // status takes priority over errorCode; with neither set the result is -1.
        if (status != null) {
            return status as Int
        }

        if (errorCode != null) {
            return errorCode as Int
        }
        return -1
    }

    fun getMsg(): String {
        // Returns the first non-empty value of message, errorMessage, then errorMsg. ret and
        // errorKey are never consulted.
        if (!message.isNullOrEmpty()) {
            return message!!
        } else if (!errorMessage.isNullOrEmpty()) {
            return errorMessage!!
        } else if (!errorMsg.isNullOrEmpty()) {
            return errorMsg!!
        }
        // Returned when all three message fields are null or empty.
        return ""
    }
}
