/*
 * Holds a user's profile fields; each one is nullable and defaults to an empty string, zero or
 * null when omitted.
 */
package com.brivonex.login_export.data

data class UserInfo(
        val account: String?="",
        val avatar: String?="",
        val bindWeiBo: BindWeiBo?=null,
        val bindWeiXin: BindWeiXin?=null,
        val email: String?="",
        val extInfo: ExtInfo?=null,
        val phone: String?="",
        val realName: String?="",
        val sex: Int?=0,
        val userId: String?="",
        val userName: String?=""
)
