/*
 * Builds and shows a custom-styled toast, moving to the main thread when called from elsewhere.
 * init must run first, since the style and application it stores are read by every toast;
 * setGravity can later override the style's placement. Each toast is first offered to the
 * interceptor, and one that passes cancels the toast held in sToast before showing.
 */
package com.brivonex.toast.comm;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows toasts in the style given to init, from any thread; a new toast replaces the one showing.
 */
public final class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static Application sApplication;
    private static IToastStyle sStyle;
    private static ToastInterceptor sInterceptor = new ToastInterceptor();
    private static int sGravity;
    private static int sXOffset;
    private static int sYOffset;
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void init(Application application, IToastStyle style) {
        sApplication = application;
        sStyle = style;
        setGravity(style.getGravity(), style.getXOffset(), style.getYOffset());
    }

    public static void setToastInterceptor(ToastInterceptor interceptor) {
        sInterceptor = interceptor;
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        sGravity = gravity;
        sXOffset = xOffset;
        sYOffset = yOffset;
    }

    public static void show(CharSequence text) {
        // Null becomes empty text, which the default interceptor then drops.
        final CharSequence content = text == null ? "" : text;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(content);
        } else {
            // Toast creation and sToast are handled in showNow on the main thread, so calls from
            // worker threads are posted there.
            HANDLER.post(() -> showNow(content));
        }
    }

    private static void showNow(CharSequence text) {
        // Texts longer than 20 characters stay up longer.
        Toast toast = Toast.makeText(sApplication, text,
                text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        // The interceptor sees the toast before its custom view and gravity are set.
        if (sInterceptor.intercept(toast, text)) {
            return;
        }
        toast.setView(createView(text));
        toast.setGravity(sGravity, sXOffset, sYOffset);
        if (sToast != null) {
            // Cancelling the previous toast makes the new message replace it at once instead of
            // waiting behind it.
            sToast.cancel();
        }
        sToast = toast;
        toast.show();
    }

    private static TextView createView(CharSequence text) {
        TextView view = new TextView(sApplication);
        GradientDrawable background = new GradientDrawable();
        background.setColor(sStyle.getBackgroundColor());
        background.setCornerRadius(sStyle.getCornerRadius());
        view.setBackground(background);
        view.setTextColor(sStyle.getTextColor());
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, sStyle.getTextSize());
        view.setPaddingRelative(sStyle.getPaddingStart(), sStyle.getPaddingTop(),
                sStyle.getPaddingEnd(), sStyle.getPaddingBottom());
        view.setZ(sStyle.getZ());
        view.setText(text);
        return view;
    }
}
