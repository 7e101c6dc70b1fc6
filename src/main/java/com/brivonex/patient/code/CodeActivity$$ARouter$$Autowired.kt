/*
 * Injects routed arguments into a CodeActivity: inject looks up ARouter's SerializationService,
 * then copies the "router_bundle" Bundle from the launching Intent into the activity's extras.
 */
package com.brivonex.patient.code

import android.os.Bundle

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CodeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException for any other type.
        val substitute = `object` as CodeActivity
        substitute.extras = substitute.intent.getParcelableExtra<Bundle>("router_bundle")
    }
}
