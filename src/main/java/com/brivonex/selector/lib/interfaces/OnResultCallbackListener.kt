package com.brivonex.selector.lib.interfaces

import com.brivonex.selector.lib.entity.LocalMedia

/**
 * Receives what was picked, or hears that the picker was left without a choice.
 */
interface OnResultCallbackListener {
    /**
     * Items are already converted to LocalMedia, and absolutePath may be null.
     */
    fun onResult(result: ArrayList<LocalMedia>)
    fun onCancel()
}
