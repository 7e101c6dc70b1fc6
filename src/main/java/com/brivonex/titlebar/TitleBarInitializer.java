/*
 * Builds the views and drawables of a title bar, a new one on each call, with colours chosen from
 * the single style given to the constructor. isDark decides text and icon colours, while the
 * background, the divider and the item ripple each switch on the style directly.
 */
package com.brivonex.titlebar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Builds the parts of a title bar for one of the barStyle values: light (white bar, dark text),
 * night (black bar, white text), transparent (no background, white text) and ripple (light, with a
 * touch ripple on the left and right views).
 */
public class TitleBarInitializer implements ITitleBarInitializer {

    /** The values of the barStyle attribute's enum. */
    public static final int LIGHT = 0x10;
    public static final int NIGHT = 0x20;
    public static final int TRANSPARENT = 0x30;
    public static final int RIPPLE = 0x40;

    private final int mStyle;

    public TitleBarInitializer(int style) {
        mStyle = style;
    }

    private boolean isDark() {
        // Only NIGHT and TRANSPARENT get white text and the white arrow; LIGHT, RIPPLE and any
        // unknown value use the dark-on-light colours.
        return mStyle == NIGHT || mStyle == TRANSPARENT;
    }

    /**
     * The left arrow that fits the bar's colours.
     */
    public Drawable getBackIcon(Context context) {
        return context.getDrawable(isDark() ? R.drawable.bar_arrows_left_white : R.drawable.bar_arrows_left_black);
    }

    @Override
    public Drawable getBackgroundDrawable(Context context) {
        switch (mStyle) {
            case NIGHT:
                return new ColorDrawable(0xFF000000);
            case TRANSPARENT:
                return new ColorDrawable(0x00000000);
            // LIGHT, RIPPLE and any unknown style all get an opaque white bar.
            default:
                return new ColorDrawable(0xFFFFFFFF);
        }
    }

    @Override
    public int getHorizontalPadding(Context context) {
        // Converted on each call from the context's display density, e.g. 12 dp on a 3.0 density
        // screen gives 36 px.
        return dp2px(context, 12);
    }

    @Override
    public int getVerticalPadding(Context context) {
        return dp2px(context, 12);
    }

    @Override
    public View getLineView(Context context) {
        View view = new View(context);
        view.setBackgroundColor(isDark() ? 0xFF333333 : 0xFFECECEC);
        // The divider is removed from layout only in TRANSPARENT style, so nothing is drawn under
        // a see-through bar.
        view.setVisibility(mStyle == TRANSPARENT ? View.GONE : View.VISIBLE);
        return view;
    }

    @Override
    public TextView getLeftView(Context context) {
        TextView view = newTextView(context, 15);
        view.setTextColor(isDark() ? 0xCCFFFFFF : 0xFF666666);
        view.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        view.setBackground(getItemBackground());
        return view;
    }

    @Override
    public TextView getTitleView(Context context) {
        TextView view = newTextView(context, 17);
        view.setTextColor(isDark() ? 0xFFFFFFFF : 0xFF222222);
        view.setGravity(Gravity.CENTER);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    @Override
    public TextView getRightView(Context context) {
        TextView view = newTextView(context, 14);
        view.setTextColor(isDark() ? 0xCCFFFFFF : 0xFF666666);
        view.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        view.setBackground(getItemBackground());
        return view;
    }

    private Drawable getItemBackground() {
        if (mStyle != RIPPLE) {
            return null;
        }
        // The white ColorDrawable is the mask, which limits the ripple to the view's bounds; with
        // no content layer the view stays see-through until touched. Other styles return null,
        // which clears any background.
        return new RippleDrawable(ColorStateList.valueOf(0x22000000), null, new ColorDrawable(0xFFFFFFFF));
    }

    private TextView newTextView(Context context, int sp) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setSingleLine(true);
        // Enabled, clickable and focusable so the side views can take presses and show the
        // ripple's pressed state.
        view.setEnabled(true);
        view.setClickable(true);
        view.setFocusable(true);
        return view;
    }

    private static int dp2px(Context context, float dp) {
        // The float result is truncated, e.g. 12 dp at density 1.33 gives 15.96 and so 15 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
