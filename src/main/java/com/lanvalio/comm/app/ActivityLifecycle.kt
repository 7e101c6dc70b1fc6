/*
 * Tracks every activity once it is registered with the Application. Creation pushes the activity
 * onto AppManager's stack, destruction asks AppManager to finish it by class, and stopping hides a
 * soft keyboard that is still shown. Each callback logs the activity's simple class name at
 * verbose level.
 */
package com.lanvalio.comm.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.elvishew.xlog.XLog
import com.lanvalio.comm.keyboard.KeyboardUtil

/**
 * desc： AndroidActivity生命周期的观测者
 *
 */
class ActivityLifecycle : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        AppManager.getInstance().push(activity)
        XLog.v(activity.javaClass.simpleName + "  onActivityCreated")
    }

    override fun onActivityStarted(activity: Activity) {
        XLog.v(activity.javaClass.simpleName + "  onActivityStarted")
    }

    override fun onActivityResumed(activity: Activity) {
        XLog.v(activity.javaClass.simpleName + "  onActivityResumed")
    }

    override fun onActivityPaused(activity: Activity) {
        XLog.v(activity.javaClass.simpleName + "  onActivityPaused")
    }

    override fun onActivityStopped(activity: Activity) {
        // The check comes first so that hideSoftInput runs only when a keyboard is actually
        // showing as the activity stops.
        if (KeyboardUtil.isSoftInputVisible(activity)) {
            KeyboardUtil.hideSoftInput(activity)
        }
        XLog.v(activity.javaClass.simpleName + "  onActivityStopped")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        XLog.v(activity.javaClass.simpleName + "  onActivitySaveInstanceState")
    }

    override fun onActivityDestroyed(activity: Activity) {
        // This goes by class, not instance, so with two live instances of one class the outcome
        // rests on AppManager.
        AppManager.getInstance().finishActivity(activity.javaClass)
        XLog.v(activity.javaClass.simpleName + "  onActivityDestroyed")
    }
}
