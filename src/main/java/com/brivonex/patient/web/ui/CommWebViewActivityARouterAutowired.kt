/*
 * Fills a CommWebViewActivity's fields when ARouter injects it: the Bundle stored under
 * "router_bundle" in its launch intent goes to extras, and a WeiBoService found through ARouter
 * goes to weiBoSer.
 */
package com.brivonex.patient.web.ui

import android.os.Bundle

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.lanvalio.weibo.service.WeiBoService

open class `CommWebViewActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any target that is not a CommWebViewActivity.
        val substitute = target as com.brivonex.patient.web.ui.CommWebViewActivity
        substitute.extras = substitute.intent.getParcelableExtra<Bundle>("router_bundle")
        substitute.weiBoSer = ARouter.getInstance().navigation(WeiBoService::class.java)
    }
}
