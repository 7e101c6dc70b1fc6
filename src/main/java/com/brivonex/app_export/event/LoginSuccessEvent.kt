package com.brivonex.app_export.event

/**
 * 登录状态 event
 **/
data class LoginSuccessEvent(var status: Boolean? = null,)
