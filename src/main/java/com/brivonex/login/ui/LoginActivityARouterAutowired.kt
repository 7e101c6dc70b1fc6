/*
 * Fills LoginActivity's injected fields when inject is called: it looks up the Weibo service
 * through ARouter and reads the extras bundle from the intent's "router_bundle" extra.
 */
package com.brivonex.login.ui

import android.os.Bundle
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.lanvalio.weibo.service.WeiBoService

class `LoginActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast requires target to be a LoginActivity; any other object throws
        // ClassCastException.
        val substitute = target as LoginActivity
        substitute.weiBoSer = ARouter.getInstance().navigation(WeiBoService::class.java)
        substitute.extras = substitute.intent.getParcelableExtra<Bundle>("router_bundle")
    }
}
