/*
 * An EditText that puts a clear icon in its end compound-drawable slot and empties the field when
 * the icon is tapped. After every focus or text change, updateClearIcon decides whether the icon
 * belongs in that slot. onTouchEvent treats a release as an icon tap only while the end slot holds
 * this view's own icon instance, so a release elsewhere, or with no icon shown, goes to the normal
 * EditText handling.
 */
package com.brivonex.commres.edittext

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.taldania.health.R

/**
 * 带清除按钮的输入框
 * The clear icon shows at the end while the field has focus and text; tapping it empties the field.
 */
class EditTextClear @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    // Nullable: the super constructor already calls onTextChanged before this is set.
    private var mClearIcon: Drawable? = null

    /**
     * Bounds are set here because setCompoundDrawablesRelative, unlike its intrinsic-bounds
     * variant, draws a drawable with the bounds it already has.
     */
    init {
        mClearIcon = ContextCompat.getDrawable(context, R.drawable.commres_edit_clear)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
        // Brings the end slot in line with whatever text and focus the field has at the end of
        // construction.
        updateClearIcon()
    }

    /**
     * 去掉首尾空格的输入内容
     */
    fun getTrimText(): String = text?.toString()?.trim() ?: ""

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        updateClearIcon()
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        updateClearIcon()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Index 2 of the relative drawables is the end slot.
        val icon = compoundDrawablesRelative[2]
        if (icon != null && icon === mClearIcon && event.action == MotionEvent.ACTION_UP) {
            // In right-to-left layout the end slot sits on the left, so the hit area is measured
            // from the start padding. For example, in left-to-right with width 600, paddingEnd 20
            // and an icon 48 wide, any x at or beyond 532 counts as a hit.
            val onIcon = if (layoutDirection == LAYOUT_DIRECTION_RTL) {
                event.x <= paddingStart + icon.bounds.width()
            } else {
                event.x >= width - paddingEnd - icon.bounds.width()
            }
            if (onIcon) {
                // setText fires onTextChanged, which hides the icon again because the text is now
                // empty. Returning true consumes the release, so super does not handle it as well.
                setText("")
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun updateClearIcon() {
        val icon = mClearIcon ?: return
        val drawables = compoundDrawablesRelative
        val show = isFocused && !text.isNullOrEmpty()
        // Changes the drawables only when the shown state must flip, and keeps the start, top and
        // bottom slots as they are.
        if ((drawables[2] === icon) != show) {
            setCompoundDrawablesRelative(drawables[0], drawables[1], if (show) icon else null, drawables[3])
        }
    }
}
