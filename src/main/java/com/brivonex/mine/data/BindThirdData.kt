/*
 * Avatar, nickname and third-party account identifiers of a bound account, all optional.
 */
package com.brivonex.mine.data

data class BindThirdData(val avatar: String? = null,
                         val nickName: String? = null,
                         val weiboUid: String? = null,
                         val unionId: String? = null)
