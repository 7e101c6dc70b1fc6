// Stand-in for BackgroundLibrary (com.noober.background, not served): turns a view's bl_* attributes into its background.
package com.noober.background;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Reads bl_solid_color and bl_corners_radius, the only bl_* attributes the app's layouts set. They are declared
 * in the app's own resources and looked up by name.
 */
public final class BackgroundFactory {
    private BackgroundFactory() {
    }

    public static void apply(View view, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        Context context = view.getContext();
        int colorId = context.getResources().getIdentifier("bl_solid_color", "attr", context.getPackageName());
        int radiusId = context.getResources().getIdentifier("bl_corners_radius", "attr", context.getPackageName());
        // obtainStyledAttributes wants the ids in ascending order.
        boolean colorFirst = colorId < radiusId;
        TypedArray a = context.obtainStyledAttributes(attrs,
                colorFirst ? new int[]{colorId, radiusId} : new int[]{radiusId, colorId});
        int color = colorFirst ? 0 : 1;
        int radius = 1 - color;
        try {
            if (!a.hasValue(color) && !a.hasValue(radius)) {
                return;
            }
            GradientDrawable shape = new GradientDrawable();
            if (a.hasValue(color)) {
                shape.setColor(a.getColor(color, 0));
            }
            shape.setCornerRadius(a.getDimension(radius, 0f));
            view.setBackground(shape);
        } finally {
            a.recycle();
        }
    }
}
