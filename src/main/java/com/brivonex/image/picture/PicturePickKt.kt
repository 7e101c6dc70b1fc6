/*
 * Shortcut that reads a colour resource as an int through ContextCompat.
 */
package com.brivonex.image.picture

import android.content.Context
import androidx.core.content.ContextCompat

internal fun getColors(context: Context, id: Int) = ContextCompat.getColor(context, id)
