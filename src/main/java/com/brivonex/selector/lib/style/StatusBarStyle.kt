package com.brivonex.selector.lib.style

import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle

/**
 * Status and navigation bar colours of the picker's pages.
 */
class StatusBarStyle {
    private var isDarkStatusBarBlack: Boolean = false
    private var statusBarColor: Int = 0
    private var navigationBarColor: Int = 0

    /**
     * isDarkStatusBarBlack draws the status bar's icons dark (for a light bar colour).
     */
    fun of(isDarkStatusBarBlack: Boolean, statusBarColor: Int, navigationBarColor: Int): StatusBarStyle {
        // of changes this instance in place and returns it. Styles already built by
        // toSelectorStyle keep the values they copied.
        this.isDarkStatusBarBlack = isDarkStatusBarBlack
        this.statusBarColor = statusBarColor
        this.navigationBarColor = navigationBarColor
        return this
    }

    /**
     * The same colours as the picker library's page style.
     */
    internal fun toSelectorStyle(): PictureSelectorStyle {
        // A fresh object on each call, so the picker never shares state with this class.
        val mainStyle = SelectMainStyle()
        mainStyle.isDarkStatusBarBlack = isDarkStatusBarBlack
        mainStyle.statusBarColor = statusBarColor
        mainStyle.navigationBarColor = navigationBarColor
        val style = PictureSelectorStyle()
        style.selectMainStyle = mainStyle
        return style
    }
}
