/*
 * Opens MainActivity on a chosen tab for native "main" URIs, picking the tab from the URI path.
 * The tab value travels in a bundle under "router_bundle". After the route arrives, the same value
 * is also posted as a CheckMainTabEvent on the default EventBus. Only "homePage" and "mine" are
 * handled; any other path does nothing.
 */
package com.brivonex.jump

import android.net.Uri
import android.os.Bundle
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.lanvalio.comm.AppConfig
import com.lanvalio.comm.BaseSingleton
import com.brivonex.app_export.event.CheckMainTabEvent
import org.greenrobot.eventbus.EventBus

class JumpMain private constructor(){
    companion object: BaseSingleton<JumpMain>(){
        /**
         * The constructor is private, so this override is the only place a JumpMain is created;
         * JumpUtil gets it through get().
         */
        override fun creator(): JumpMain {
            return JumpMain()
        }
    }


    fun goToSomePage(uri: Uri) {
        when (uri.path?.replace("/", "")) {
            "homePage" -> {
                val bundle = Bundle()
                bundle.putString("main_activity_tab_type", "MAIN_TAB_HOME")
                ARouter.getInstance()
                        .build("/app/MainActivity")
                        .withBundle("router_bundle", bundle)
                        .navigation(AppConfig.application, object : NavigationCallback {
                            override fun onFound(postcard: Postcard?) { }
                            override fun onLost(postcard: Postcard?) { }
                            override fun onArrival(postcard: Postcard?) {
                                EventBus.getDefault().post(CheckMainTabEvent("MAIN_TAB_HOME"))
                            }

                            override fun onInterrupt(postcard: Postcard?) { }

                        })
            }
            "mine" -> {
                val bundle = Bundle()
                bundle.putString("main_activity_tab_type", "MAIN_TAB_MINE")
                ARouter.getInstance()
                        .build("/app/MainActivity")
                        .withBundle("router_bundle", bundle)
                        .navigation(AppConfig.application, object : NavigationCallback {
                            override fun onFound(postcard: Postcard?) { }
                            override fun onLost(postcard: Postcard?) { }
                            override fun onArrival(postcard: Postcard?) {
                                // The tab event is posted only once the route has arrived, and it
                                // carries the same value as the bundle.
                                EventBus.getDefault().post(CheckMainTabEvent("MAIN_TAB_MINE"))
                            }

                            override fun onInterrupt(postcard: Postcard?) { }

                        })
            }
        }
    }



}
