/*
 * Logs fragment view and resume/pause events at verbose level for the fragments of each
 * FragmentActivity. One shared FragmentLifecycleCallbacks object is registered on an activity's
 * fragment manager when the activity is created and unregistered when it is destroyed. Activities
 * that aren't FragmentActivity are ignored, and the other activity callbacks do nothing.
 */
package com.lanvalio.comm.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.elvishew.xlog.XLog

/**
 * The commlib's own observer: follows the fragments of every FragmentActivity, as ActivityLifecycle follows
 * the activities.
 */
class CommlibLifecycle : Application.ActivityLifecycleCallbacks {

    /**
     * Holds no state, so the same instance can be registered with many fragment managers at once.
     */
    private val fragmentLifecycle = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
            XLog.v(f.javaClass.simpleName + "  onFragmentViewCreated")
        }

        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            XLog.v(f.javaClass.simpleName + "  onFragmentResumed")
        }

        override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
            XLog.v(f.javaClass.simpleName + "  onFragmentPaused")
        }

        override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
            XLog.v(f.javaClass.simpleName + "  onFragmentViewDestroyed")
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is FragmentActivity) {
            // true makes the callbacks recursive, so child fragments nested inside fragments are
            // logged too.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentLifecycle, true)
        }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is FragmentActivity) {
            // Pairs with the registration in onActivityCreated so a destroyed activity's fragment
            // manager no longer keeps the callbacks.
            activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentLifecycle)
        }
    }
}
