/*
 * Turns numeric response status codes into user-facing error text. getFilterStatusErrorMsg checks
 * the token codes first, then four fixed HTTP codes, then the whole 300..599 range. Only for any
 * other code does it call getMsgByErrorCode, which reads a code-to-string-resource map that is
 * filled on first use. The constants below name the codes, but only those registered in
 * initCodeMsg have resource text.
 */
package com.brivonex.basenet.data

import com.lanvalio.comm.AppConfig
import com.brivonex.basenet.R

object StatusCode {

    /**
     * Maps a status code to an Android string resource id; it stays empty until the first
     * getMsgByErrorCode call with a non-null code fills it.
     */
    private val mErrorMsg: HashMap<Int, Int> = hashMapOf()

    /*
     * http的状态码
     */
    fun isHttpStatusError(status: Int?) : Boolean {
        // Null is never an error; for example, 302 and 599 count, while 200 and 600 do not.
        return status!=null && status in 300..599
    }

    fun isTokenError(status: Int?) : Boolean {
        // && binds tighter than ||, so this is true only for 401 or 1013; without it, 1013 would
        // fall through to the resource lookup.
        return status!=null && status == TOKEN_INVALID ||
                status!=null && status== TOKEN_ERROR
    }

    fun getFilterStatusErrorMsg(status: Int?, message: String?): String? {
        // Branch order matters: 401 is inside 300..599 but must hit the token branch first. For
        // 302 the result is the generic retry text, for 1000 the resource text, and for 200 or
        // null the caller's message.
        val result = when {
            isTokenError(status) -> {
                "登录态失效，请重新登录"
            }
            status!=null && status== ERROR_CODE_400 -> {
                "请求参数出错"
            }
            status!=null && status== ERROR_CODE_403 -> {
                "没有权限"
            }
            status!=null && status== ERROR_CODE_404 -> {
                "找不到页面或接口"
            }
            status!=null && status== ERROR_CODE_500 -> {
                "服务器出错"
            }
            isHttpStatusError(status) -> {
                "未知错误，请稍后重试"
            }
            else -> {
                // A missing or empty resource text falls back to the caller's message, which may
                // itself be null.
                var msgFromErrorCode = getMsgByErrorCode(status)
                if (msgFromErrorCode?.isNotEmpty() == true){
                    msgFromErrorCode
                }else{
                    message
                }
            }
        }
        return result
    }

    fun getMsgByErrorCode(errorCode: Int?):String?{
        if (errorCode==null){
            return null
        }
        // An empty map triggers initCodeMsg, and later calls reuse the filled entries.
        if (mErrorMsg.size==0){
            initCodeMsg()
        }
        // Linear scan with the same result as a keyed lookup; resolving the text goes through
        // AppConfig.application.
        for ((k,v) in mErrorMsg){
            if (errorCode!=null && k==errorCode){
                return AppConfig.application.getString(v)
            }
        }
        return null
    }
    /**
     * The 404 entry is reached only by calling getMsgByErrorCode directly, because
     * getFilterStatusErrorMsg answers 404 earlier. Codes defined below but not registered here,
     * such as 1061, get null.
     */
    private fun initCodeMsg(){
        mErrorMsg[ERROR_CODE_1000] = R.string.error_code_1000
        mErrorMsg[ERROR_CODE_1001] = R.string.error_code_1001
        mErrorMsg[ERROR_CODE_1006] = R.string.error_code_1006
        mErrorMsg[ERROR_CODE_1007] = R.string.error_code_1007
        mErrorMsg[ERROR_CODE_1008] = R.string.error_code_1008
        mErrorMsg[ERROR_CODE_404] = R.string.error_code_404
        mErrorMsg[ERROR_CODE_1010] = R.string.error_code_1010
        mErrorMsg[ERROR_CODE_1014] = R.string.error_code_1014
        mErrorMsg[ERROR_CODE_1016] = R.string.error_code_1016
        mErrorMsg[ERROR_CODE_1017] = R.string.error_code_1017
        mErrorMsg[ERROR_CODE_1019] = R.string.error_code_1019
        mErrorMsg[ERROR_CODE_1020] = R.string.error_code_1020
        mErrorMsg[ERROR_CODE_1021] = R.string.error_code_1021
        mErrorMsg[ERROR_CODE_1022] = R.string.error_code_1022
        mErrorMsg[ERROR_CODE_1025] = R.string.error_code_1025
        mErrorMsg[ERROR_CODE_1024] = R.string.error_code_1024
        mErrorMsg[ERROR_CODE_1026] = R.string.error_code_1026
        mErrorMsg[ERROR_CODE_1027] = R.string.error_code_1027
        mErrorMsg[ERROR_CODE_1030] = R.string.error_code_1030
        mErrorMsg[ERROR_CODE_1023] = R.string.error_code_1023
        mErrorMsg[ERROR_CODE_1039] = R.string.error_code_1039
        mErrorMsg[ERROR_CODE_1028] = R.string.error_code_1028
        mErrorMsg[ERROR_CODE_1045] = R.string.error_code_1045
        mErrorMsg[ERROR_CODE_1046] = R.string.error_code_1046
        mErrorMsg[ERROR_CODE_1047] = R.string.error_code_1047
        mErrorMsg[ERROR_CODE_1048] = R.string.error_code_1048
        mErrorMsg[ERROR_CODE_1049] = R.string.error_code_1049
        mErrorMsg[ERROR_CODE_1050] = R.string.error_code_1050
        mErrorMsg[ERROR_CODE_1051] = R.string.error_code_1051
        mErrorMsg[ERROR_CODE_1052] = R.string.error_code_1052
        mErrorMsg[ERROR_CODE_1057] = R.string.error_code_1057
        mErrorMsg[ERROR_CODE_1060] = R.string.error_code_1060
        mErrorMsg[ERROR_CODE_1067] = R.string.error_code_1067
        mErrorMsg[ERROR_CODE_1068] = R.string.error_code_1068
    }

    /**
     * 200 lies outside 300..599, so getFilterStatusErrorMsg finds no resource for it and returns
     * the given message.
     */
    const val SUCCESS = 200

    const val NO_TOKEN = 60003
    const val TOKEN_INVALID = 401
    const val TOKEN_ERROR = 1013


    const val ERROR_CODE_1000 = 1000
    const val ERROR_CODE_1001 = 1001
    const val ERROR_CODE_1006 = 1006
    const val ERROR_CODE_1007 = 1007
    const val ERROR_CODE_1008 = 1008
    const val ERROR_CODE_1010 = 1010
    const val ERROR_CODE_1014 = 1014
    const val ERROR_CODE_1016 = 1016
    const val ERROR_CODE_1017 = 1017
    const val ERROR_CODE_1019 = 1019
    const val ERROR_CODE_1020 = 1020
    const val ERROR_CODE_1021 = 1021
    const val ERROR_CODE_1022 = 1022
    const val ERROR_CODE_1023 = 1023
    const val ERROR_CODE_1024 = 1024
    const val ERROR_CODE_1025 = 1025
    const val ERROR_CODE_1026 = 1026
    const val ERROR_CODE_1027 = 1027
    const val ERROR_CODE_1028 = 1028
    const val ERROR_CODE_1030 = 1030
    const val ERROR_CODE_1039 = 1039
    const val ERROR_CODE_1045 = 1045
    const val ERROR_CODE_1046 = 1046
    const val ERROR_CODE_1047 = 1047
    const val ERROR_CODE_1048 = 1048
    const val ERROR_CODE_1049 = 1049
    const val ERROR_CODE_1050 = 1050
    const val ERROR_CODE_1051 = 1051
    const val ERROR_CODE_1052 = 1052
    const val ERROR_CODE_1057 = 1057
    const val ERROR_CODE_1060 = 1060
    const val ERROR_CODE_1061 = 1061
    const val ERROR_CODE_1067 = 1067
    const val ERROR_CODE_1068 = 1068
    const val ERROR_CODE_1069 = 1069
    const val ERROR_CODE_1070 = 1070
    const val ERROR_CODE_1073 = 1073
    const val ERROR_CODE_1095 = 1095
    const val ERROR_CODE_1098 = 1098
    const val ERROR_CODE_1115 = 1115
    const val ERROR_CODE_1120 = 1120
    const val ERROR_CODE_1145 = 1145

    const val ERROR_CODE_404 = 404
    const val ERROR_CODE_403 = 403
    const val ERROR_CODE_400 = 400
    const val ERROR_CODE_500 = 500 // 服务器出错

    const val ERROR_CODE_520120011 = 520120011

    const val ERROR_CODE_SERVICE = -1000

    const val ERROR_CODE_900401 = 900401

    const val ERROR_DIAGNOSE_FAILED = 59000018

    const val ERROR_CODE_58098002 = 58098002

    const val ERROR_CODE_59121002 = 59121002

    const val ERROR_CODE_20145 = 20145
    const val ERROR_CODE_20107 = 20107
    const val ERROR_CODE_5912151 = 5912151
    const val ERROR_CODE_5908070 = 5908070
    const val ERROR_CODE_5908071 = 5908071

    /**
     * 4040 is above 599 and has no resource entry, so getFilterStatusErrorMsg returns the caller's
     * message for it.
     */
    const val ERROR_CODE_4040 = 4040


    const val ERROR_GRANT_APPLY_REPEAT = 5908405
    const val ERROR_CODE_5900018 = 5900018
    const val ERROR_CODE_5908051 = 5908051
    const val ERROR_CODE_5908050 = 5908050
    const val ERROR_CODE_5908021 = 5908021
    const val ERROR_CODE_5908063 = 5908063
    const val ERROR_CODE_5908064 = 5908064
    const val ERROR_CODE_1071 = 1071

    const val ARTICLE_DELETED = 127  // 已经删除的文章
}
