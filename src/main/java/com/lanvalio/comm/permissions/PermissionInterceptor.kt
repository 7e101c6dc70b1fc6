/*
 * While a permission request runs, a popup at the top of the screen shows
 * permissionSpecificationMessage. launchPermissionRequest opens it before handing on to the
 * library's default request, and finishPermissionRequest closes it. mPopupWindow holds the popup
 * between those two calls.
 */
package com.lanvalio.comm.permissions

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import com.hjq.permissions.IPermissionInterceptor
import com.hjq.permissions.OnPermissionCallback
import com.lanvalio.comm.databinding.CommPermissionDescriptionPopupBinding

/**
 * While the system asks for the permissions, a popup at the top of the screen tells why they are needed
 * (permissionSpecificationMessage; no popup when it is empty). dialogDismissListener runs when that popup goes.
 */
class PermissionInterceptor : IPermissionInterceptor {
    var permissionSpecificationMessage: String? = null
    var dialogDismissListener: (() -> Unit)? = null
    private var mPopupWindow: PopupWindow? = null

    override fun launchPermissionRequest(
        activity: Activity,
        allPermissions: List<String>,
        callback: OnPermissionCallback?
    ) {
        // The popup is shown first, so the explanation is already on screen when the system dialog
        // appears.
        showPopup(activity)
        super.launchPermissionRequest(activity, allPermissions, callback)
    }

    override fun finishPermissionRequest(
        activity: Activity,
        allPermissions: List<String>,
        skipRequest: Boolean,
        callback: OnPermissionCallback?
    ) {
        // Dismissing fires the listener set in showPopup, so dialogDismissListener runs here.
        // Clearing the field makes a repeated finish do nothing.
        mPopupWindow?.dismiss()
        mPopupWindow = null
    }

    private fun showPopup(activity: Activity) {
        val message = permissionSpecificationMessage
        val decorView = activity.window.decorView
        // A window without a token cannot host a popup, so a screen that is not yet attached gets
        // none.
        if (message.isNullOrEmpty() || decorView.windowToken == null) return
        val binding = CommPermissionDescriptionPopupBinding.inflate(activity.layoutInflater)
        binding.tvPermissionDescriptionMessage.text = message
        mPopupWindow = PopupWindow(
            binding.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // The popup is not focusable, so it takes no key focus from the window beneath, and
            // touches outside it do not dismiss it.
            isFocusable = false
            isTouchable = true
            isOutsideTouchable = false
            setOnDismissListener { dialogDismissListener?.invoke() }
            showAtLocation(decorView, Gravity.TOP, 0, 0)
        }
    }
}
