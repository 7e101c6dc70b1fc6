package com.brivonex.toast.comm;

/**
 * Look of the toast view: where it sits, its background and its text.
 */
public interface IToastStyle {

    int getGravity();

    int getXOffset();

    int getYOffset();

    /**
     * Elevation of the toast view in pixels.
     */
    int getZ();

    /**
     * Pixels, passed as is to GradientDrawable.setCornerRadius.
     */
    int getCornerRadius();

    int getBackgroundColor();

    int getTextColor();

    /**
     * Text size in pixels.
     */
    float getTextSize();

    /**
     * Paddings in pixels. Start and end follow the layout direction.
     */
    int getPaddingStart();

    int getPaddingTop();

    int getPaddingEnd();

    int getPaddingBottom();
}
