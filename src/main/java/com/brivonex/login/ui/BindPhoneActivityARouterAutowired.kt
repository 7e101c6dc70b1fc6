/*
 * Fills BindPhoneActivity.extras by reading the Bundle that the launching intent carries under
 * "router_bundle". The SerializationService it looks up is not used for this field.
 */
package com.brivonex.login.ui

import android.os.Bundle
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `BindPhoneActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)


        val substitute = `object` as BindPhoneActivity

        substitute.extras = substitute.intent.getParcelableExtra<Bundle>("router_bundle")

    }
}
