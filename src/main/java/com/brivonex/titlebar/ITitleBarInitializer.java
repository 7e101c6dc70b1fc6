/*
 * Supplies, per Context, a background drawable, horizontal and vertical padding, a line view, and
 * three TextViews for left, title and right.
 */
package com.brivonex.titlebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

public interface ITitleBarInitializer {
    Drawable getBackgroundDrawable(Context context);
    int getHorizontalPadding(Context context);
    int getVerticalPadding(Context context);
    View getLineView(Context context);
    TextView getLeftView(Context context);
    TextView getTitleView(Context context);
    TextView getRightView(Context context);
}
