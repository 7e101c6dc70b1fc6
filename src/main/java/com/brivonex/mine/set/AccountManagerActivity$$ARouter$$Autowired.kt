/*
 * Injects the route's dependencies into an AccountManagerActivity by looking up the Weibo service
 * through ARouter and reading the "router_bundle" Parcelable extra from its intent.
 */
package com.brivonex.mine.set

import android.os.Bundle
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.lanvalio.weibo.service.WeiBoService

// ARouter finds this injector by the name "<target>$$ARouter$$Autowired"
class `AccountManagerActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if any target other than AccountManagerActivity is
        // passed in.
        val substitute = target as AccountManagerActivity
        substitute.weiBoSer = ARouter.getInstance().navigation(
            WeiBoService::class.java
        )


        // This stays null when the launching intent carries no such extra.
        substitute.extras = substitute.intent.getParcelableExtra<Bundle>("router_bundle")
    }
}
