package com.brivonex.selector.lib.model

import com.brivonex.selector.lib.entity.LocalMedia
import com.brivonex.selector.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.basic.PictureSelectionCameraModel as CameraModel
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.engine.UriToFileTransformEngine
import com.luck.picture.lib.entity.LocalMedia as PickedMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener as LibraryListener

/**
 * Settings of one camera shot, handed on to the picker library; forResult opens the camera.
 */
class PictureSelectionCameraModel internal constructor(private val model: CameraModel) {

    /**
     * No engine (null) leaves the shot uncropped.
     */
    fun setCropEngine(engine: CropFileEngine?) = apply { model.setCropEngine(engine) }

    /**
     * A sandbox copy gives absolutePath a readable file when the shot's other paths are not plain
     * files.
     */
    fun setMediaConverterEngine(engine: UriToFileTransformEngine) = apply { model.setSandboxFileEngine(engine) }

    /**
     * Runs the camera under a foreground service (kept alive while recording).
     */
    fun isCameraForegroundService(foreground: Boolean) = apply { model.isCameraForegroundService(foreground) }

    /**
     * The result goes to the listener instead of onActivityResult, converted to LocalMedia.
     */
    fun forResult(listener: OnResultCallbackListener) = model.forResultActivity(listener.toLibraryListener())

    /**
     * The shot comes back to the activity's onActivityResult under requestCode; read it with
     * PictureSelector.obtainSelectResults.
     */
    fun forResult(requestCode: Int) = model.forResultActivity(requestCode)
}

/**
 * The picker library's result listener, passing the items on as this package's LocalMedia.
 */
internal fun OnResultCallbackListener.toLibraryListener(): LibraryListener<PickedMedia> {
    // Captured under its own name because, inside the object below, this refers to the object.
    // Calling onResult on it would recurse.
    val listener = this
    return object : LibraryListener<PickedMedia> {
        /**
         * mapTo keeps the order and builds a new ArrayList, which the interface requires instead
         * of a List.
         */
        override fun onResult(result: ArrayList<PickedMedia>) =
            listener.onResult(result.mapTo(ArrayList()) { LocalMedia.from(it) })

        override fun onCancel() = listener.onCancel()
    }
}
