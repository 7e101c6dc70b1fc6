package com.brivonex.login.data

/**
 * 公共登录信息
 */
data class CommLoginData(
    val token: String? ,
    val userType: String?,
    val account: String?,
    val realName: String?,
    val avatar: String?,
    val email: String?,
    val phone: String?,
    val sex: Int?,
    val birthday: String?,
    val userId: String?,
    val userName: String?,
    val needPhone: Boolean?,
    //token截止日期
    val deadLine: String?,
    //token有效时间
    val expire: Int?,
    //刷新token截止日期
    val refreshDeadLine: String?,
    //刷新token有效时间
    val refreshExpire: Int?,
    val refreshToken: String?,
    val registered: Boolean?,
    val registeredInFirstTime: Boolean?,
    val weiboName: String?,
    val weiBoAvatar: String?,
    val weiboUid: String?,
    val wexinName: String?,
    val weiXinAvatar: String?,
    val unionId: String?
)
