package com.brivonex.push_export.router

/**
 * 推送模块路由设置
 */
object PushRouterPath {
    /**
     * 推送实现类
     */
    const val SERVICE_PUSH = "/push/PushServiceImp"
}
