/*
 * Fills a CommWebViewActivity's fields after ARouter routing: inject copies the bundle sent under
 * "router_bundle" into extras and looks up a WeiBoService through ARouter's service navigation.
 */
package com.brivonex.web.ui

import android.os.Bundle

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.lanvalio.weibo.service.WeiBoService

// ARouter finds this injector by the activity's class name plus "$$ARouter$$Autowired"
class `CommWebViewActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A null target, or one that is not a CommWebViewActivity, makes this cast throw.
        val activity = target as CommWebViewActivity
        // extras becomes null when the intent carries no bundle under this key.
        activity.extras = activity.intent.getParcelableExtra<Bundle>("router_bundle")
        activity.weiBoSer = ARouter.getInstance().navigation(WeiBoService::class.java)
    }
}
