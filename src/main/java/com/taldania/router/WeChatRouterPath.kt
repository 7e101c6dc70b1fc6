/*
 * Holds the ARouter path that the @Route annotation on WeChatServiceImp registers the service
 * under.
 */
package com.taldania.router

/**
 *****************************************************************
 *@文件描述: 微信后台统一管理的路由地址
 *****************************************************************
 */

object WeChatRouterPath {
    const val SERVICE_WE_CHAT = "/wechat/WeChatServiceImp"
}
