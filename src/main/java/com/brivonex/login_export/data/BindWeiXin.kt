/*
 * Holds a WeChat account's avatar, nickname and unionId, all nullable and defaulting to empty.
 */
package com.brivonex.login_export.data

data class BindWeiXin(
        val avatar: String? = "",
        val nickName: String? = "",
        val unionId: String? = "")
