/*
 * Reuses ToastBlackStyle's 8dp corners, 14sp text and padding and swaps only the colors, giving an
 * opaque light gray box with translucent black text.
 */
package com.brivonex.toast.comm.style;

import android.content.Context;

/**
 * 吐司样式 - 纯白吐司
 *
 */
public class ToastWhiteStyle extends ToastBlackStyle {

    public ToastWhiteStyle(Context context) {
        super(context);
    }

    @Override
    public int getBackgroundColor() {
        return 0xFFEAEAEA;
    }

    @Override
    public int getTextColor() {
        return 0xBB000000;
    }
}
