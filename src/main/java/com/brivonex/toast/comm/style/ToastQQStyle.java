/*
 * Describes a QQ-like toast: a dark gray box with light gray 12sp text, 4dp corners and 16dp by
 * 14dp padding, with its elevation set to zero.
 */
package com.brivonex.toast.comm.style;

import android.content.Context;

/**
 * 吐司样式 - 仿 QQ 吐司
 *
 */
public class ToastQQStyle extends BaseToastStyle {

    public ToastQQStyle(Context context) {
        super(context);
    }

    @Override
    public int getCornerRadius() {
        return dp2px(4);
    }

    @Override
    public float getTextSize() {
        return sp2px(12);
    }

    @Override
    public int getBackgroundColor() {
        // The alpha byte FF makes this background fully opaque, unlike the black and Alipay
        // styles.
        return 0xFF333333;
    }

    @Override
    public int getTextColor() {
        return 0xFFE3E3E3;
    }

    @Override
    public int getPaddingStart() {
        return dp2px(16);
    }

    @Override
    public int getPaddingTop() {
        return dp2px(14);
    }

    @Override
    public int getZ() {
        // 不抬高
        return 0;
    }
}
