/*
 * Holds string keys used by the login and registration flow, and stores the user's mobile number
 * through DataUtil under USER_MOBILE.
 */
package com.brivonex.login_export.constant

import android.widget.EditText
import com.lanvalio.comm.dataBase.DataUtil
import com.brivonex.utils.phone.PhoneFormatUtil

object LoginConst {

    const val TRIGGER_ACTION = "TRIGGER_ACTION" //触发行为

    const val TRIGGER_MODULE = "TRIGGER_MODULE"//触发行为所在模块

    const val WE_CHAT_UNION_ID = "WE_CHAT_UNION_ID"

    const val WEI_BO_UNION_ID = "WEI_BO_UNION_ID"

    const val COME_SOURCE_KEY = "COME_SOURCE_KEY" // 登录注册来源

    const val COME_SOURCE_QUICK_LOGIN = "COME_SOURCE_QUICK_LOGIN" //来自快速登录标记

    const val LOGIN_COMMUNITY_ID = "LOGIN_COMMUNITY_ID" //登录需要传递的communityId

    const val REGISTERED_THIRD_LOGIN = "REGISTERED_THIRD_LOGIN" //跳转注册页面 标记是否第三方登录

    const val LOGIN_DOCTOR_ID = "LOGIN_DOCTOR_ID"

    const val LOGIN_INFO = "login_info"
    const val USER_MOBILE = "user_mobile"

    var userMobile: String
        @JvmName("userMobile") get() {
            // A null from DataUtil becomes an empty string, so callers never get null.
            return DataUtil.getString(USER_MOBILE, "") ?: ""
        }
        @JvmName("userMobile") set(value) {
            // Empty input is skipped, so any previously stored number stays unchanged.
            if (value.isNotEmpty()) {
                DataUtil.setString(USER_MOBILE, value)
            }
        }

    fun getUserMobile() = userMobile

    fun setUserMobile(value: String) {
        userMobile = value
    }

    /**
     * Reads the number from the given field through PhoneFormatUtil.
     */
    fun getTrimMobile(editText: EditText) = PhoneFormatUtil.get().getPhoneNumber(editText)
}
