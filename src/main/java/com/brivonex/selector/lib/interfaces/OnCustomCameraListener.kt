package com.brivonex.selector.lib.interfaces

import android.net.Uri
import androidx.fragment.app.Fragment
import com.brivonex.selector.lib.config.MediaType

/**
 * Opens a camera of the app's own choosing in place of the system one; the shot is written to
 * outputUri and handed back to fragment under requestCode.
 */
interface OnCustomCameraListener {
    /**
     * type is IMAGE or VIDEO, and the camera opened must produce that kind of media.
     */
    fun onCamera(fragment: Fragment, type: MediaType, outputUri: Uri, requestCode: Int)
}
