/*
 * Declares a callback for a cancelled pick or a nullable list of nullable LocalMedia.
 */
package com.brivonex.image.picture

import com.luck.picture.lib.entity.LocalMedia

interface SelPictureOnResultCallbackListener {
    fun onCancel()
    fun onResult(result: List<LocalMedia?>?)
}
