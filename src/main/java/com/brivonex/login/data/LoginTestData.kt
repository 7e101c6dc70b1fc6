/*
 * Carries one login's token, refresh token, their deadlines and the user's profile fields as plain
 * values.
 */
package com.brivonex.login.data

/**
 * All thirteen fields are non-null, so every value must be given when it is built.
 */
data class LoginTestData(
    val avatar: String,
    //token截止日期
    val deadLine: String,
    val passWorded: Boolean,
    val phone: String,
    val realName: String,
    //刷新token截止日期
    val refreshDeadLine: String,
    val refreshToken: String,
    val registeredInFirstTime: Boolean,
    val sex: Int,
    val token: String,
    val userId: String,
    val userName: String,
    val userType: String
)
