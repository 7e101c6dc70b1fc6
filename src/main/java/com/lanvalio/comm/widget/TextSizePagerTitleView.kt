/*
 * Both sizes are given in sp, so the system font scale applies to them, and the parent class still
 * handles the colour.
 */
package com.lanvalio.comm.widget

import android.content.Context
import android.util.TypedValue
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * Tab title whose text grows from textSizeNormal to textSizeSelect (sp) when selected, besides changing colour.
 */
class TextSizePagerTitleView(
    context: Context,
    private val textSizeNormal: Int,
    private val textSizeSelect: Int
) : ColorTransitionPagerTitleView(context) {

    /**
     * Sets the normal size at construction, so a title looks deselected before the navigator first
     * calls onSelected.
     */
    init {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeNormal.toFloat())
    }

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        // The size is set after super, so the parent's selection handling runs first.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSelect.toFloat())
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeNormal.toFloat())
    }
}
