package com.lanvalio.comm.app

import android.app.Activity

/**
 * Stack of the live activities, filled by ActivityLifecycle: pushed when created, removed when destroyed.
 */
class AppManager private constructor() {
    /**
     * The list has no lock, so call these methods only from the main thread.
     */
    private val mActivityStack = ArrayList<Activity>()

    fun push(activity: Activity) {
        mActivityStack.add(activity)
    }

    fun sizeOfStack(): Int = mActivityStack.size

    /**
     * Removes every activity of this class from the stack and finishes those not already finishing.
     */
    fun finishActivity(cls: Class<*>) {
        // filter works on a copy, so removing from the stack inside the loop is allowed. Only the
        // exact class matches, not subclasses.
        for (activity in mActivityStack.filter { it.javaClass == cls }) {
            mActivityStack.remove(activity)
            if (!activity.isFinishing) activity.finish()
        }
    }

    /**
     * Finishes every activity on the stack, which closes the app.
     */
    fun finishActivityStack() {
        // The stack is copied and cleared before anything finishes, so the loop never walks the
        // live list.
        val activities = ArrayList(mActivityStack)
        mActivityStack.clear()
        for (activity in activities) {
            if (!activity.isFinishing) activity.finish()
        }
    }

    /**
     * Finishes every activity on the stack but the given one.
     */
    fun finishActivityStackExcept(except: Activity) {
        // Compared with equals. The kept activity stays on the stack.
        for (activity in mActivityStack.filter { it != except }) {
            mActivityStack.remove(activity)
            if (!activity.isFinishing) activity.finish()
        }
    }

    companion object {
        /**
         * by lazy is synchronized by default, so only one AppManager is ever made.
         */
        private val sInstance: AppManager by lazy { AppManager() }

        fun getInstance(): AppManager = sInstance
    }
}
