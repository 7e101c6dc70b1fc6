package com.brivonex.selector.lib.model

import android.app.Activity
import android.content.Intent
import com.brivonex.selector.lib.config.MediaType
import com.brivonex.selector.lib.entity.LocalMedia
import com.luck.picture.lib.basic.PictureSelector as Selector

/**
 * Entry to the picture picker: the gallery or the camera, run by the picker library for the given
 * activity. Results come back to a listener or, by request code, to the activity's onActivityResult.
 */
class PictureSelector private constructor(private val selector: Selector) {

    /**
     * Each call starts a new model whose settings apply to that one pick only.
     */
    fun openGallery(type: MediaType): PictureSelectionModel =
        PictureSelectionModel(selector.openGallery(type.value))

    fun openCamera(type: MediaType): PictureSelectionCameraModel =
        PictureSelectionCameraModel(selector.openCamera(type.value))

    companion object {
        // The library run is bound to this activity, which also receives request-code results.
        fun create(activity: Activity): PictureSelector = PictureSelector(Selector.create(activity))

        /**
         * What a picker started by request code handed back in its result intent; empty when there is
         * no result (for example, the picker was left with back).
         */
        fun obtainSelectResults(data: Intent?): ArrayList<LocalMedia> =
            Selector.obtainSelectorList(data).mapTo(ArrayList()) { LocalMedia.from(it) }
    }
}
