package com.brivonex.selector.lib.config

import com.luck.picture.lib.config.SelectModeConfig

/**
 * One item or several; value is the picker library's own mode.
 */
enum class SelectionMode(val value: Int) {
    /**
     * value is passed unchanged to the library's setSelectionMode.
     */
    SINGLE(SelectModeConfig.SINGLE),
    MULTIPLE(SelectModeConfig.MULTIPLE)
}
