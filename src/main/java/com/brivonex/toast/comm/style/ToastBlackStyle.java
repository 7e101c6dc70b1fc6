/*
 * Describes a plain black toast: a half-transparent black box (alpha 0x88) with nearly opaque
 * white 14sp text, 8dp corners and 24dp by 16dp padding, while every other value comes from
 * BaseToastStyle; ToastWhiteStyle reuses these sizes.
 */
package com.brivonex.toast.comm.style;

import android.content.Context;

/**
 * 吐司样式 - 纯黑吐司
 *
 */
public class ToastBlackStyle extends BaseToastStyle {

    public ToastBlackStyle(Context context) {
        super(context);
    }

    @Override
    public int getCornerRadius() {
        return dp2px(8);
    }

    @Override
    public float getTextSize() {
        return sp2px(14);
    }

    @Override
    public int getBackgroundColor() {
        return 0x88000000;
    }

    @Override
    public int getTextColor() {
        return 0xEEFFFFFF;
    }

    @Override
    public int getPaddingStart() {
        return dp2px(24);
    }

    @Override
    public int getPaddingTop() {
        return dp2px(16);
    }
}
