/*
 * Carries the chosen login tab, which is the SMS tab unless set.
 */
package com.brivonex.login_export.event

data class LoginTypeEvent(
        var loginType: String = TAB_SMS_LOGIN
)
