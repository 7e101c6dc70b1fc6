/*
 * Holds a Weibo account's avatar, nickname and uid, all nullable and defaulting to empty.
 */
package com.brivonex.login_export.data

data class BindWeiBo(
        val avatar: String? = "",
        val nickName: String? = "",
        val weiboUid: String? = "")
