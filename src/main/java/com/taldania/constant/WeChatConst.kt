/*
 * Holds the string keys, state tags and app id shared by the WeChat login, share and callback
 * code; the four STATUS_ values become SendAuth.Req.state.
 */
package com.taldania.constant

object WeChatConst {
    const val STATUS_ACTIVITIES_MESSAGE = "STATUS_ACTIVITIES_MESSAGE"
    const val STATUS_SERVICE_MESSAGE = "STATUS_SERVICE_MESSAGE"
    const val STATUS_LOGIN = "STATUS_LOGIN"
    const val STATUS_BINDING = "STATUS_BINDING"
    const val WE_CHAT_APP_ID = "YOUR_WECHAT_APP_ID"
    const val WE_CHAT_CODE = "WE_CHAT_CODE"
    const val WE_CHAT_TYPE = "WE_CHAT_TYPE"

    //验证微信签权的接口地址
    const val ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token?"

    const val USER_INFO_WEIXIN = "https://api.weixin.qq.com/sns/userinfo?"
}
