/*
 * Injector for MainActivity. inject casts its target to MainActivity and copies the Bundle under
 * router_bundle from its intent into extras, where analyticParam reads the tab type. A target of
 * another type throws ClassCastException.
 */
package com.brivonex.sinahealth.app

import android.os.Bundle
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 自动注入
 */
open class `MainActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService =  ARouter.getInstance().navigation(SerializationService::class.java)
        (target as MainActivity).run {
            extras = target.intent.getParcelableExtra<Bundle>("router_bundle")
        }
    }
}
