/*
 * Shows a full-width bottom panel with two choice rows and a cancel row, reporting a chosen row to
 * the registered callback as SELECT_CAMERA or SELECT_PHOTO and then closing. onViewCreated wires
 * the rows and onStart sizes the window.
 */
package com.lanvalio.comm.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lanvalio.comm.R
import com.lanvalio.comm.event.clickDelay

/**
 * 拍照、图片选择弹窗
 */
class BottomSelectDialog : DialogFragment() {
    /**
     * This callback receives the chosen type from the gallery and camera buttons, and each button dismisses the dialog.
     */
    private var callback: IDialogCallback? = null

    companion object {
        const val SELECT_CAMERA = "SELECT_CAMERA"
        const val SELECT_PHOTO = "SELECT_PHOTO"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.comm_dialog_photoselect, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tvGoGallery = view.findViewById<TextView>(R.id.tv_go_gallery)
        val tvGoCamera = view.findViewById<TextView>(R.id.tv_go_camera)
        val tvCancle = view.findViewById<TextView>(R.id.tv_cancle)

        // The layout labels tv_go_gallery (the upper row) 拍照 and tv_go_camera 从相册选择.
        tvGoGallery.clickDelay {
            callback?.onConfirm(SELECT_CAMERA)
            dismiss()
        }

        tvGoCamera.clickDelay {
            callback?.onConfirm(SELECT_PHOTO)
            dismiss()
        }

        // Cancel only closes; the callback gets no event.
        tvCancle.clickDelay {
            dismiss()
        }
    }

    override fun onStart() {
        // Attributes are set before super.onStart, which shows the dialog, so it appears already
        // full width, pinned to the bottom and dimmed by half.
        val window = dialog?.window
        val params = window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.gravity = Gravity.BOTTOM
        params?.dimAmount = 0.5f
        dialog?.window?.attributes = params
        super.onStart()
    }

    /**
     * Held in a plain field, so after the system recreates the fragment there is no callback and
     * the choice rows only dismiss.
     */
    fun setCallback(callback: IDialogCallback) {
        this.callback = callback
    }

    interface IDialogCallback {
        fun onConfirm(type: String)
    }
}
