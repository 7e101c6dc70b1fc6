/*
 * Headless fragment that requests runtime permissions through PrivacyPermissionProxy and reports
 * the outcome through a stored callback. requestNow must run first, so the callback is set before
 * the result reaches onRequestPermissionsResult. That method gathers every permission not granted
 * and reports whether the list is empty.
 */
package com.brivonex.login.permissionx

import android.content.pm.PackageManager

import androidx.fragment.app.Fragment

import com.yl.lib.privacy_proxy.PrivacyPermissionProxy

import java.util.ArrayList

/**
 * 权限申请辅助Fragment
 */
class InvisibleFragment : Fragment() {

    companion object {
        private const val CODE_PERMISSION = 1
    }

    private var callback: ((Boolean, List<String>) -> Unit)? = null

    /**
     * 发起申请
     */
    fun requestNow(callback: (Boolean, List<String>) -> Unit, vararg permissions: String) {
        // Replaces any earlier callback, so if a new request starts before the previous result
        // arrives, only the newer callback receives it.
        this.callback = callback
        PrivacyPermissionProxy.Proxy.requestPermissions(this, arrayOf(*permissions), CODE_PERMISSION)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == CODE_PERMISSION) {
            val deniedList = ArrayList<String>()
            // Pairs each result with the permission at the same index; results [GRANTED, DENIED]
            // for [CAMERA, LOCATION] give deniedList [LOCATION] and allGranted false, while empty
            // results give allGranted true.
            for (index in grantResults.indices) {
                if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    deniedList.add(permissions[index])
                }
            }
            val allGranted = deniedList.isEmpty()
            callback?.invoke(allGranted, deniedList)
        }
    }
}
