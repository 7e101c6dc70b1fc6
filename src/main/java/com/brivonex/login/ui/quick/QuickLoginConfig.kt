package com.brivonex.login.ui.quick

import com.lanvalio.comm.AppConfig
import com.lanvalio.comm.BaseSingleton
import com.netease.nis.quicklogin.QuickLogin

/**
 * Holds the one-click login SDK, set up with the app's business id on first use.
 */
class QuickLoginConfig private constructor() {

    companion object : BaseSingleton<QuickLoginConfig>() {
        /**
         * Placeholder, like the WeChat and Weibo app ids.
         */
        const val QUICK_LOGIN_BUSINESS_ID = "YOUR_QUICK_LOGIN_BUSINESS_ID"

        override fun creator(): QuickLoginConfig = QuickLoginConfig()
    }

    /**
     * init runs while the singleton is being constructed, so the SDK is set up before any caller
     * can reach quickLogin.
     */
    val quickLogin: QuickLogin = QuickLogin.getInstance().apply {
        init(AppConfig.application, QUICK_LOGIN_BUSINESS_ID)
    }
}
