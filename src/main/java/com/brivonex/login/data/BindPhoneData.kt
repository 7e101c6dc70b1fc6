/*
 * Immutable value holder for one user's account identity, profile details, and an access token and
 * refresh token, each with its own expiry and deadline fields.
 */
package com.brivonex.login.data

/**
 * Only registered is non-nullable, and it defaults to false when omitted; every other property is
 * nullable with no default, so callers must pass each one.
 */
data class BindPhoneData(
    val avatar: String?,
    val deadLine: String?,
    val expire: Long?,
    val needPhone: Boolean?,
    val nickName: String?,
    val phone: String?,
    val refreshDeadLine: String?,
    val refreshExpire: Long?,
    val refreshToken: String?,
    val registered: Boolean = false,
    val registeredInFirstTime: Boolean?,
    val sex: Int?,
    val token: String?,
    val userId: String?,
    val userName: String?,
    val userType: String?,
    val weiBoAvatar: String?,
    val weiboUid: String?
)
