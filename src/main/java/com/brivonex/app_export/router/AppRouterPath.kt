package com.brivonex.app_export.router

/**
 * 共用路由地址
 **/
object AppRouterPath {
    /**
     * 启动页
     */
    const val SPLASH_ACTIVITY = "/app/SplashActivity"

    /**
     * 引导页
     */
    const val GUIDE_ACTIVITY = "/app/GuideActivity"

    /**
     * 首页
     */
    const val MAIN_ACTIVITY = "/app/MainActivity"
}
