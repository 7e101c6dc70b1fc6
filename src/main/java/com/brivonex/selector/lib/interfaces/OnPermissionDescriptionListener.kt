package com.brivonex.selector.lib.interfaces

import androidx.fragment.app.Fragment

/**
 * Lets the app explain a permission on the picker's own page while the system asks for it, and take
 * the explanation away again afterwards.
 */
interface OnPermissionDescriptionListener {
    /**
     * Whatever onDescription puts on the fragment, onDismiss takes away from the same fragment.
     */
    fun onDescription(fragment: Fragment, permissionArray: Array<String>)
    fun onDismiss(fragment: Fragment)
}
