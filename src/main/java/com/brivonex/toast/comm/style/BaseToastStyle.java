package com.brivonex.toast.comm.style;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import com.brivonex.toast.comm.IToastStyle;

/**
 * Defaults shared by the toast styles: centered, slightly raised, end and bottom padding equal to
 * start and top padding, and dp/sp conversion for the subclasses.
 */
public abstract class BaseToastStyle implements IToastStyle {

    private final Context mContext;

    public BaseToastStyle(Context context) {
        mContext = context;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    public int getZ() {
        // Example: 3dp at density 3.0 is 9px of elevation.
        return dp2px(3);
    }

    @Override
    public int getPaddingEnd() {
        // Subclasses give only start and top padding; override these for uneven padding.
        return getPaddingStart();
    }

    @Override
    public int getPaddingBottom() {
        return getPaddingTop();
    }

    /**
     * The int cast drops the fraction: 3dp at density 2.75 is 8.25, returned as 8.
     */
    protected int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                mContext.getResources().getDisplayMetrics());
    }

    /**
     * Sp values follow the user's font scale. IToastStyle.getTextSize expects pixels, which this
     * returns.
     */
    protected int sp2px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                mContext.getResources().getDisplayMetrics());
    }
}
