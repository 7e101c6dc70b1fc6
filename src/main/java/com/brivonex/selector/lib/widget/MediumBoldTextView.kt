package com.brivonex.selector.lib.widget

import android.content.Context
import android.util.AttributeSet

/**
 * The picker's half-bold text, as drawn by the picker library's own view.
 */
class MediumBoldTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : com.luck.picture.lib.widget.MediumBoldTextView(context, attrs, defStyleAttr)
