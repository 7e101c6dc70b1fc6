// Stand-in for BackgroundLibrary (com.noober.background, not served): turns a view's bl_* attributes into its background.
package com.noober.background;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The bl_* attributes are declared in the app's own resources; they are looked up by name, so any
 * app that declares them gets them read.
 */
public final class BackgroundFactory {
    private static final String[] NAMES = {
            "bl_shape", "bl_solid_color", "bl_corners_radius",
            "bl_corners_topLeftRadius", "bl_corners_topRightRadius",
            "bl_corners_bottomLeftRadius", "bl_corners_bottomRightRadius",
            "bl_stroke_width", "bl_stroke_color", "bl_stroke_dashWidth", "bl_stroke_dashGap",
            "bl_gradient_startColor", "bl_gradient_centerColor", "bl_gradient_endColor", "bl_gradient_angle",
            "bl_unEnabled_solid_color", "bl_pressed_solid_color", "bl_selected_solid_color", "bl_checked_solid_color",
            "bl_unPressed_solid_color", "bl_unSelected_solid_color", "bl_unChecked_solid_color", "bl_enabled_solid_color",
            "bl_unEnabled_textColor", "bl_pressed_textColor", "bl_selected_textColor", "bl_checked_textColor",
            "bl_unPressed_textColor", "bl_unSelected_textColor", "bl_unChecked_textColor", "bl_enabled_textColor",
    };
    /** State for each state-colour name above, in the order a state list must test them. */
    private static final int[] STATES = {
            -android.R.attr.state_enabled, android.R.attr.state_pressed, android.R.attr.state_selected,
            android.R.attr.state_checked, -android.R.attr.state_pressed, -android.R.attr.state_selected,
            -android.R.attr.state_checked, android.R.attr.state_enabled,
    };
    private static final int FIRST_STATE_SOLID = 15;
    private static final int FIRST_STATE_TEXT = 23;

    private static String sPackage;
    private static int[] sSortedIds;
    private static int[] sIndexOfName;

    private BackgroundFactory() {
    }

    public static void apply(View view, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        Context context = view.getContext();
        if (!lookUpIds(context)) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, sSortedIds);
        try {
            Drawable background = createBackground(a);
            if (background != null) {
                view.setBackground(background);
            }
            if (view instanceof TextView) {
                ColorStateList textColors = createTextColors(a, ((TextView) view).getTextColors());
                if (textColors != null) {
                    ((TextView) view).setTextColor(textColors);
                }
            }
        } finally {
            a.recycle();
        }
    }

    private static synchronized boolean lookUpIds(Context context) {
        String pkg = context.getPackageName();
        if (pkg.equals(sPackage)) {
            return sSortedIds.length > 0;
        }
        long[] pairs = new long[NAMES.length];
        int found = 0;
        for (int i = 0; i < NAMES.length; i++) {
            int id = context.getResources().getIdentifier(NAMES[i], "attr", pkg);
            if (id != 0) {
                pairs[found++] = ((long) id << 8) | i;
            }
        }
        long[] sorted = Arrays.copyOf(pairs, found);
        Arrays.sort(sorted);
        int[] ids = new int[found];
        int[] indexOfName = new int[NAMES.length];
        Arrays.fill(indexOfName, -1);
        for (int j = 0; j < found; j++) {
            ids[j] = (int) (sorted[j] >>> 8);
            indexOfName[(int) (sorted[j] & 0xff)] = j;
        }
        sPackage = pkg;
        sSortedIds = ids;
        sIndexOfName = indexOfName;
        return found > 0;
    }

    private static boolean has(TypedArray a, int name) {
        int index = sIndexOfName[name];
        return index >= 0 && a.hasValue(index);
    }

    private static int color(TypedArray a, int name) {
        return a.getColor(sIndexOfName[name], 0);
    }

    private static float dimen(TypedArray a, int name) {
        return has(a, name) ? a.getDimension(sIndexOfName[name], 0f) : 0f;
    }

    private static Drawable createBackground(TypedArray a) {
        boolean any = false;
        for (int i = 0; i < FIRST_STATE_TEXT; i++) {
            any |= has(a, i);
        }
        if (!any) {
            return null;
        }
        List<int[]> states = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < STATES.length; i++) {
            if (has(a, FIRST_STATE_SOLID + i)) {
                states.add(new int[]{STATES[i]});
                colors.add(color(a, FIRST_STATE_SOLID + i));
            }
        }
        if (states.isEmpty()) {
            return createShape(a, null);
        }
        StateListDrawable list = new StateListDrawable();
        for (int i = 0; i < states.size(); i++) {
            list.addState(states.get(i), createShape(a, colors.get(i)));
        }
        list.addState(new int[]{}, createShape(a, null));
        return list;
    }

    private static GradientDrawable createShape(TypedArray a, Integer solid) {
        GradientDrawable shape = new GradientDrawable();
        if (has(a, 0)) {
            shape.setShape(a.getInt(sIndexOfName[0], GradientDrawable.RECTANGLE));
        }
        if (solid != null) {
            shape.setColor(solid);
        } else if (has(a, 11) && has(a, 13)) {
            int[] gradient = has(a, 12)
                    ? new int[]{color(a, 11), color(a, 12), color(a, 13)}
                    : new int[]{color(a, 11), color(a, 13)};
            shape.setColors(gradient);
            shape.setOrientation(orientation(has(a, 14) ? a.getInt(sIndexOfName[14], 0) : 0));
        } else if (has(a, 1)) {
            shape.setColor(color(a, 1));
        }
        if (has(a, 3) || has(a, 4) || has(a, 5) || has(a, 6)) {
            float tl = dimen(a, 3), tr = dimen(a, 4), bl = dimen(a, 5), br = dimen(a, 6);
            shape.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        } else if (has(a, 2)) {
            shape.setCornerRadius(dimen(a, 2));
        }
        if (has(a, 7) || has(a, 8)) {
            int width = (int) dimen(a, 7);
            int strokeColor = has(a, 8) ? color(a, 8) : 0;
            shape.setStroke(width, strokeColor, dimen(a, 9), dimen(a, 10));
        }
        return shape;
    }

    private static GradientDrawable.Orientation orientation(int angle) {
        switch (((angle % 360) + 360) % 360 / 45) {
            case 1: return GradientDrawable.Orientation.BL_TR;
            case 2: return GradientDrawable.Orientation.BOTTOM_TOP;
            case 3: return GradientDrawable.Orientation.BR_TL;
            case 4: return GradientDrawable.Orientation.RIGHT_LEFT;
            case 5: return GradientDrawable.Orientation.TR_BL;
            case 6: return GradientDrawable.Orientation.TOP_BOTTOM;
            case 7: return GradientDrawable.Orientation.TL_BR;
            default: return GradientDrawable.Orientation.LEFT_RIGHT;
        }
    }

    private static ColorStateList createTextColors(TypedArray a, ColorStateList current) {
        List<int[]> states = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < STATES.length; i++) {
            if (has(a, FIRST_STATE_TEXT + i)) {
                states.add(new int[]{STATES[i]});
                colors.add(color(a, FIRST_STATE_TEXT + i));
            }
        }
        if (states.isEmpty()) {
            return null;
        }
        states.add(new int[]{});
        colors.add(current != null ? current.getDefaultColor() : 0xFF000000);
        int[] colorArray = new int[colors.size()];
        for (int i = 0; i < colorArray.length; i++) {
            colorArray[i] = colors.get(i);
        }
        return new ColorStateList(states.toArray(new int[0][]), colorArray);
    }
}
