package com.brivonex.login_export.data

/**
 * 登录枚举
 */
enum class LoginTypeEnum {
    /**
     * Login methods: verification code, Weibo and WeChat.
     */
    LoginTypeCode,      //验证码登录
    LoginTypeWeibo,     //微博登录
    LoginTypeWeChat     //微信登录
}
