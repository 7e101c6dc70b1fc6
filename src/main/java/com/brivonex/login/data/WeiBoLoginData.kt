package com.brivonex.login.data

/**
 *    desc  : 微博 登录返回
 */
data class WeiBoLoginData(
    val registeredInFirstTime: Boolean = false,
    val avatar: String?,
    val deadLine: String?,
    val expire: Long?,
    val needPhone: Boolean = false,
    val nickName: String?,
    val phone: String?,
    val refreshDeadLine: String?,
    val refreshExpire: Long?,
    val refreshToken: String?,
    val registered: Boolean?,
    val sex: Int?,
    val token: String?,
    val userId: String?,
    val userName: String?,
    val userType: String?,
    val weiBoAvatar: String?,
    val weiboUid: String?,
    val passWorded: Boolean = false
)
