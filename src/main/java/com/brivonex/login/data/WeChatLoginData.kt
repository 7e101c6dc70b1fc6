package com.brivonex.login.data

/**
 *    desc  : 微信登陆请求返回
 */
data class WeChatLoginData(
    val avatar: String?,
    val deadLine: String?,
    val expire: Long?,
    val needPhone: Boolean = false,
    val registeredInFirstTime: Boolean = false,
    val nickName: String?,
    val phone: String?,
    val refreshDeadLine: String?,
    val refreshExpire: Long?,
    val refreshToken: String?,
    val registered: Boolean?,
    val sex: Int?,
    val token: String?,
    val unionId: String?,
    val userId: String?,
    val userName: String?,
    val userType: String?,
    val weiXinAvatar: String?,
    val passWorded: Boolean = false
)
