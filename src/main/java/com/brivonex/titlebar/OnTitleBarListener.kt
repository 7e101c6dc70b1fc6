/*
 * Callback for title-bar clicks: left must be implemented, right and title default to nothing.
 */
package com.brivonex.titlebar

import android.view.View

interface OnTitleBarListener {

    /**
     * 点击左边
     */
    fun onLeftClick(v: View)

    /**
     * 点击右边
     */
    fun onRightClick(v: View) {

    }

    /**
     * 点击标题
     */
    fun onTitleClick(v: View) {

    }
}
