/*
 * Checks and requests runtime permissions. hasPermissions asks ContextCompat about each
 * permission. request reuses or attaches one tagged InvisibleFragment on the activity and gives it
 * the callback, so the fragment receives the system result and calls the caller back.
 */
package com.brivonex.login.permissionx

import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * 权限申请工具类
 */
object PermissionX {

    private const val TAG = "InvisibleFragment"

    /**
     * 判断是否已拥有全部目标权限
     */
    fun hasPermissions(context: Context, vararg permissions: String): Boolean {
        // Stops at the first permission not granted; with no permissions passed, the loop is
        // skipped and the result is true.
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * 发起权限申请
     */
    fun request(host: FragmentActivity, permissions: Array<String>, callback: (Boolean, List<String>) -> Unit) {
        val fragmentManager = host.supportFragmentManager
        val existedFragment = fragmentManager.findFragmentByTag(TAG)
        // Reusing the fragment found by tag keeps one instance per activity; the cast assumes
        // nothing else was added under this tag.
        val fragment = if (existedFragment != null) {
            existedFragment as InvisibleFragment
        } else {
            val invisibleFragment = InvisibleFragment()
            // commitNow attaches the fragment synchronously, so the requestNow call below runs on
            // a fragment that is already added.
            fragmentManager.beginTransaction().add(invisibleFragment, TAG).commitNow()
            invisibleFragment
        }

        fragment.requestNow(callback, *permissions)
    }

}
