/*
 * Records whether the user has bound a phone, WeChat official account, Weibo or WeChat, along with
 * the ids and nicknames. Flags default to false and strings to empty, and only
 * weChatOfficialAccountNickName is non-nullable.
 */
package com.brivonex.login_export.data

data class UserBindInfoData(

		var hasBindPhone: Boolean = false,

		var hasBindWeChatOfficialAccount: Boolean = false,

		var hasBindWeiBo: Boolean = false,

		var hasBindWeiXin: Boolean = false,

		var phone: String? = "",

		var weChatOfficialAccountNickName: String = "",

		var weiXinId: String? = "",

		var weiXinNickName: String? = "",

		var weiboId: String? = "",

		var weiboNickName: String? = ""
)
