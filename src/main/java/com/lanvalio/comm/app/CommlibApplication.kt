/*
 * Supplies onCreated by registering a CommlibLifecycle observer; subclasses that override it call
 * super to keep it.
 */
package com.lanvalio.comm.app

import android.app.Application

/**
 * 属于[commlibrary]的结构书架的baseApplication
 */
abstract class CommlibApplication : BaseApplication() {

    override fun onCreated(application: Application) {
        registerActivityLifecycleCallbacks(CommlibLifecycle())
    }

}
