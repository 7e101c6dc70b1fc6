package com.brivonex.selector.lib.model

import androidx.fragment.app.Fragment
import com.brivonex.selector.lib.adapter.PreviewVideoHolder
import com.brivonex.selector.lib.config.SelectionMode
import com.brivonex.selector.lib.interfaces.OnPermissionDescriptionListener
import com.brivonex.selector.lib.interfaces.OnResultCallbackListener
import com.brivonex.selector.lib.style.StatusBarStyle
import com.luck.picture.lib.basic.PictureSelectionModel as GalleryModel
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.engine.UriToFileTransformEngine

/**
 * Settings of one gallery pick, handed on to the picker library; forResult starts it.
 */
class PictureSelectionModel internal constructor(private val model: GalleryModel) {

    /**
     * A new library style is built on each call and replaces any style set before. Later changes
     * to the StatusBarStyle object do not reach this pick.
     */
    fun setStatusBarStyle(style: StatusBarStyle) = apply { model.setSelectorUIStyle(style.toSelectorStyle()) }

    /**
     * Shows a camera tile first in the grid.
     */
    fun isDisplayCamera(display: Boolean) = apply { model.isDisplayCamera(display) }

    fun setImageEngine(engine: ImageEngine) = apply { model.setImageEngine(engine) }

    /**
     * No engine (null) leaves the picked images uncropped.
     */
    fun setCropEngine(engine: CropFileEngine?) = apply { model.setCropEngine(engine) }

    /**
     * Copies picked items into the app's own storage, so they can be read as files.
     */
    fun setMediaConverterEngine(engine: UriToFileTransformEngine) = apply { model.setSandboxFileEngine(engine) }

    /**
     * Passes the library's own mode value.
     */
    fun setSelectionMode(mode: SelectionMode) = apply { model.setSelectionMode(mode.value) }

    /**
     * Sets only the total. The video limit and whether videos and images can be mixed stay at the
     * library's defaults.
     */
    fun setMaxSelectNum(maxSelectNum: Int) = apply { model.setMaxSelectNum(maxSelectNum) }

    /**
     * At most maxSelectNum items, of which at most maxVideoSelectNum videos; isWithSelectVideoImage
     * lets videos and images be picked together.
     */
    fun setMaxSelectNum(maxSelectNum: Int, maxVideoSelectNum: Int, isWithSelectVideoImage: Boolean) = apply {
        model.setMaxSelectNum(maxSelectNum)
        model.setMaxVideoSelectNum(maxVideoSelectNum)
        // The three limits are set together, so a caller cannot give one without deciding the
        // others.
        model.isWithSelectVideoImage(isWithSelectVideoImage)
    }

    /**
     * The number of columns in the grid.
     */
    fun setImageSpanCount(spanCount: Int) = apply { model.setImageSpanCount(spanCount) }

    fun isPreviewVideo(preview: Boolean) = apply { model.isPreviewVideo(preview) }

    /**
     * The holder the preview page shows a video with. The picker library's preview page shows videos
     * with the library holder PreviewVideoHolder extends, so nothing more is set.
     */
    fun registry(holder: Class<out PreviewVideoHolder>) = this

    fun setOnPermissionDescriptionListener(listener: OnPermissionDescriptionListener) = apply {
        // Adapts to the library's listener and forwards both calls unchanged.
        model.setPermissionDescriptionListener(object :
            com.luck.picture.lib.interfaces.OnPermissionDescriptionListener {
            override fun onPermissionDescription(fragment: Fragment, permissionArray: Array<String>) =
                listener.onDescription(fragment, permissionArray)

            override fun onDismiss(fragment: Fragment) = listener.onDismiss(fragment)
        })
    }

    /**
     * Groups the grid under date headers.
     */
    fun isDisplayTimeAxis(display: Boolean) = apply { model.isDisplayTimeAxis(display) }

    /**
     * A tap on a playing preview video pauses it and another tap resumes it.
     */
    fun isVideoPauseResumePlay(pauseResume: Boolean) = apply { model.isVideoPauseResumePlay(pauseResume) }

    /**
     * The listener is wrapped so results arrive as LocalMedia.
     */
    fun forResult(listener: OnResultCallbackListener) = model.forResult(listener.toLibraryListener())

    /**
     * The picked items come back to the activity's onActivityResult under requestCode; read them with
     * PictureSelector.obtainSelectResults.
     */
    fun forResult(requestCode: Int) = model.forResult(requestCode)
}
