/*
 * Extension functions on Fragment and FragmentActivity that add fragments to a container with one
 * visible, or switch which added fragment is visible. The Fragment versions use
 * childFragmentManager and the activity versions use supportFragmentManager, then both call the
 * same two private helpers. The visible fragment is capped at RESUMED and every other one is
 * hidden and capped at STARTED, so only the shown fragment reaches onResume.
 */
package com.lanvalio.comm.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

/**
 * 加载根Fragment
 * @param containerViewId 容器id
 * @param rootFragment 根Fragment
 */
fun Fragment.loadRootFragment(containerViewId:Int,rootFragment:Fragment){
    // Loading a root fragment is the batch load with a single fragment at index 0, which is shown.
    loadFragmentsTransaction(containerViewId,0,this.childFragmentManager,rootFragment)
}

/**
 * @param containerViewId 容器id
 * @param showPosition 需要展示的Fragment下标
 * @param fragments 批量增加的Fragment
 */
fun Fragment.loadFragments(containerViewId: Int,showPosition:Int = 0,vararg fragments:Fragment){
    // A showPosition outside the range (for example 3 with two fragments) leaves every fragment
    // hidden and capped at STARTED.
    loadFragmentsTransaction(containerViewId,showPosition,this.childFragmentManager,*fragments)
}

/**
 * 切换已经添加到management中的Fragment
 * @param showFragment 需要展示的Fragment
 */
fun Fragment.showHideFragment(showFragment: Fragment) {
    showHideFragmentTransaction(this.childFragmentManager,showFragment)
}

/**
 * 加载根Fragment
 * @param containerViewId 容器id
 * @param rootFragment 根Fragment
 */
fun FragmentActivity.loadRootFragment(containerViewId:Int,rootFragment:Fragment){
    loadFragmentsTransaction(containerViewId,0,this.supportFragmentManager,rootFragment)
}

/**
 * @param containerViewId 容器id
 * @param showPosition 需要展示的Fragment下标
 * @param fragments 批量增加的Fragment
 */
fun FragmentActivity.loadFragments(containerViewId: Int,showPosition:Int = 0,vararg fragments:Fragment){
    loadFragmentsTransaction(containerViewId,showPosition,this.supportFragmentManager,*fragments)
}

/**
 * 切换已经添加到management中的Fragment
 * @param showFragment 需要展示的Fragment
 */
fun FragmentActivity.showHideFragment(showFragment: Fragment) {
    showHideFragmentTransaction(this.supportFragmentManager,showFragment)
}

private fun loadFragmentsTransaction(
    containerViewId: Int,
    showPosition: Int,
    fragmentManager: FragmentManager,
    vararg fragments: Fragment
) {
    // An empty vararg throws before any transaction is started.
    if (fragments.isEmpty()) {
        throw IllegalStateException("fragments must not empty")
    }
    fragmentManager.beginTransaction().apply {
        for ((index,fragment) in fragments.withIndex()) {
            // The tag is the class name, so two fragments of the same class in one call share a
            // tag.
            add(containerViewId, fragment, fragment.javaClass.name)
            if (showPosition == index) {
                setMaxLifecycle(fragment,Lifecycle.State.RESUMED)
            } else {
                hide(fragment)
                setMaxLifecycle(fragment,Lifecycle.State.STARTED)
            }
        }
    // Committed now, so a showHideFragment right after it finds the fragments it must hide.
    }.commitNow()
}

private fun showHideFragmentTransaction(fragmentManager: FragmentManager, showFragment: Fragment) {
    // Committed asynchronously and allowing state loss, so it does not throw after
    // onSaveInstanceState, but the switch may not survive a restore.
    fragmentManager.beginTransaction().also { transaction->
       transaction.show(showFragment)
       transaction.setMaxLifecycle(showFragment,Lifecycle.State.RESUMED)
        // This loops over every fragment in the manager, not only those in one container, so any
        // other added fragment is hidden as well.
        for (fragment in fragmentManager.fragments) {
            if (fragment != showFragment){
                transaction.hide(fragment)
                transaction.setMaxLifecycle(fragment,Lifecycle.State.STARTED)
            }
        }
    }.commitAllowingStateLoss()
}
