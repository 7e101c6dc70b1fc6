/*
 * Shows centered toasts built from a custom layout that holds a message and an optional state
 * icon. showSuccess and showFailed use the Application stored by initContext and choose a success
 * or failure icon. They then go through showDelay, which reads and updates the shared
 * SameToastDelay fields so that the same text is not shown again within its SPACE_TIME window.
 * show builds and displays the toast itself and can also be called directly with any context.
 */
package com.lanvalio.comm.toast

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import com.lanvalio.comm.R

/**
 * 通用Toast类（可添加成功、失败的小图标）
 */
object BigToast {
    /**
     * Set by initContext; until then showSuccess and showFailed do nothing at all.
     */
    private var mContext: Application? = null
    fun showSuccess(tipMsg: String?) {
        if (mContext != null) {
            showDelay(
                mContext as Context,
                tipMsg,
                R.mipmap.commlib_toast_success, 1000
            )
        }
    }

    fun showFailed(tipMsg: String?) {
        if (mContext != null) {
            showDelay(
                mContext as Context,
                tipMsg,
                R.mipmap.commlib_toast_failed, 1000
            )
        }
    }

    private fun showDelay(
        mContext: Context, tipMsg: String?, @DrawableRes imgResId: Int?, duration: Int?
    ) {
        if (this.hashCode() != hashCode()) {
            SameToastDelay.hash = this.hashCode()
            SameToastDelay.lastClickTime = System.currentTimeMillis()
            SameToastDelay.toastContent = tipMsg
            show(
                mContext, tipMsg,
                imgResId, duration
            )
        } else if (tipMsg == SameToastDelay.toastContent) {
            //如果是同一个Toast,就判断时间
            if (System.currentTimeMillis() - SameToastDelay.lastClickTime > SameToastDelay.SPACE_TIME) {
                // Same text after more than SPACE_TIME ms is shown again and restarts the window,
                // e.g. last shown at 10000, now 13001, so 3001 > 3000 and it is shown; at 12500 it
                // would be dropped.
                SameToastDelay.lastClickTime = System.currentTimeMillis()
                SameToastDelay.toastContent = tipMsg
                show(
                    mContext, tipMsg,
                    imgResId, duration
                )
            }
        } else {
            // A different text is shown at once and becomes the text later calls are compared
            // against, with the window starting now.
            SameToastDelay.lastClickTime = System.currentTimeMillis()
            SameToastDelay.toastContent = tipMsg
            show(
                mContext, tipMsg,
                imgResId, duration
            )
        }
    }

    /**
     * 显示带图标Toast
     */
    fun show(
        context: Context, tipMsg: String?, @DrawableRes imgResId: Int?, duration: Int?
    ) {
        val toast = Toast(context)
        // Inflated with no parent because the toast hosts the view itself, which is why the lint
        // warning is suppressed.
        @SuppressLint("InflateParams") val toastView: View =
            View.inflate(context, R.layout.comm_toast_layout, null)
        val tvMsg: TextView = toastView.findViewById(R.id.tv_msg)
        val ivState: ImageView = toastView.findViewById(R.id.iv_state)
        // A null duration falls back to 0, which is Toast.LENGTH_SHORT.
        toast.duration = duration ?: 0
        tvMsg.text = tipMsg ?: ""
        // Only a positive resource id sets the icon; null or 0 leaves iv_state as it was inflated.
        if (imgResId != null && imgResId > 0) {
            ivState.setImageResource(imgResId)
        }
        toast.view = toastView
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    fun initContext(context: Application) {
        this.mContext = context
    }
}
