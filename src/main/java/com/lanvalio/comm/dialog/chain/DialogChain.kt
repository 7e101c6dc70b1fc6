/*
 * Runs interceptors one at a time: process() hands the chain to the interceptor at mIndex, which
 * calls process() again to move on. A Builder from create() collects distinct interceptors plus an
 * activity or fragment the chain only carries; after the last one the list is cleared and set to
 * null.
 */
package com.lanvalio.comm.dialog.chain

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.LazyThreadSafetyMode

open class DialogChain private constructor(
        val activity: FragmentActivity?,
        val fragment: Fragment?,
        private var interceptors: MutableList<DialogInterceptor>?
) {
    companion object {
        @JvmStatic
        fun create(initialCapacity: Int = 0): Builder = Builder(initialCapacity)
    }

    private var mIndex = 0

    open class Builder(private val initialCapacity: Int = 0) {
        private var activity: FragmentActivity? = null
        private var fragment: Fragment? = null
        /**
         * build passes this same list to the chain, so the chain's final clear empties it too.
         */
        private val interceptors: ArrayList<DialogInterceptor> by lazy(LazyThreadSafetyMode.NONE) {
            ArrayList(initialCapacity)
        }

        fun addInterceptor(interceptor: DialogInterceptor): Builder {
            if (!interceptors.contains(interceptor)) {
                interceptors.add(interceptor)
            }
            return this
        }

        fun build(): DialogChain {
            return DialogChain(activity, fragment, interceptors)
        }

        fun attach(fragment: Fragment): Builder {
            this.fragment = fragment
            return this
        }

        fun attach(activity: FragmentActivity): Builder {
            this.activity = activity
            return this
        }
    }

    fun process() {
        interceptors ?: return

        if (mIndex in interceptors!!.indices) {
            // The index advances before intercept runs, so a process() call from inside it reaches
            // the next entry; with two interceptors the third call finds mIndex == 2 and clears.
            val interceptor = interceptors!![mIndex++]
            interceptor.intercept(this)
        } else if (mIndex == interceptors!!.size) {
            clearAllInterceptors()
        }
    }

    fun hasShowAllDialog(): Boolean = interceptors == null || interceptors!!.size == mIndex

    fun addInterceptors(interceptor: DialogInterceptor) {
        // Drops what is left of the current run and restarts with a fresh one-element list,
        // running the new interceptor at once.
        clearAllInterceptors()
        resetDialogIndex()
        if (interceptors == null) {
            interceptors = ArrayList()
        }
        interceptors?.add(interceptor)
        process()
    }

    private fun clearAllInterceptors() {
        interceptors?.clear()
        interceptors = null
    }

    fun resetDialogIndex() {
        mIndex = 0
    }
}
