/*
 * Describes an Alipay-like toast look: a translucent dark gray box with white 16sp text, 5dp
 * corners and 16dp by 10dp padding, placed bottom-center and offset by 100dp, with sizes converted
 * through the base class's dp2px and sp2px helpers.
 */
package com.brivonex.toast.comm.style;

import android.content.Context;
import android.view.Gravity;

/**
 * 吐司样式 - 仿支付宝吐司
 *
 */
public class ToastAliPayStyle extends BaseToastStyle {

    public ToastAliPayStyle(Context context) {
        super(context);
    }

    @Override
    public int getYOffset() {
        return dp2px(100);
    }

    @Override
    public int getCornerRadius() {
        return dp2px(5);
    }

    @Override
    public float getTextSize() {
        return sp2px(16);
    }

    @Override
    public int getBackgroundColor() {
        // As an ARGB value, the top byte EE leaves the gray slightly see-through.
        return 0xEE575757;
    }

    @Override
    public int getTextColor() {
        return 0xFFFFFFFF;
    }

    @Override
    public int getPaddingStart() {
        return dp2px(16);
    }

    @Override
    public int getPaddingTop() {
        return dp2px(10);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }
}
