/*
 * Builds and shows a non-cancelable dialog from a Builder whose setters only record values. show()
 * creates the dialog, inflates the caller's layout or the standard one, then positions and sizes
 * the window. If no custom layout was given, it binds the standard views. It then hands the
 * inflated view to the BuildChildListener and only after that shows the dialog. Standard buttons
 * run their OnClickListener, or dismiss the dialog when none was given, so once a listener is set,
 * closing is up to that listener.
 */
package com.brivonex.dialog.comm;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.lanvalio.comm.R;

/**
 * The app's common dialog. Built with {@link Builder}: either a layout of the caller's own
 * ({@link Builder#setDialogView}, its views set up in {@link BuildChildListener#onBuildChild}), or the standard
 * one with a title, a message and up to two buttons. It closes only through its own views.
 */
public class CommDialog extends AppCompatDialog implements IDialog {

    /**
     * Called after the window is set up and, for the standard layout, after its views are bound. A
     * listener can therefore replace standard texts or wire the views of a custom layout.
     * layoutRes tells which layout was inflated.
     */
    public interface BuildChildListener {
        void onBuildChild(IDialog dialog, View view, int layoutRes);
    }

    /**
     * Receives the dialog as an IDialog. When a listener is given, the dialog stays open unless
     * the listener calls dismiss.
     */
    public interface OnClickListener {
        void onClick(IDialog dialog);
    }

    public CommDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Setters may be called in any order, and each call replaces the earlier value. Nothing is
     * built until show().
     */
    public static class Builder {
        private final Context mContext;
        /**
         * 0 means the standard layout is used.
         */
        private int mLayoutRes;
        private int mGravity = Gravity.CENTER;
        /**
         * In pixels; 0 or less counts as unset.
         */
        private int mWidth;
        /**
         * 0 or less counts as unset. With neither width set, the window keeps the width its theme
         * gives it.
         */
        private float mScreenWidthP;
        /**
         * 0 keeps the theme's window animation.
         */
        private int mAnimStyle;
        private BuildChildListener mBuildChildListener;
        private CharSequence mTitle;
        private CharSequence mContent;
        private int mContentGravity = Gravity.CENTER;
        private String mNegativeText;
        private OnClickListener mNegativeListener;
        private String mPositiveText;
        private OnClickListener mPositiveListener;

        public Builder(Context context) {
            mContext = context;
        }

        /** The dialog shows this layout instead of the standard one. */
        public Builder setDialogView(int layoutRes) {
            mLayoutRes = layoutRes;
            return this;
        }

        public Builder setGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        /** Window width in pixels; wins over {@link #setScreenWidthP}. */
        public Builder setWidth(int width) {
            mWidth = width;
            return this;
        }

        /** Window width as a fraction of the screen width. */
        public Builder setScreenWidthP(float screenWidthP) {
            mScreenWidthP = screenWidthP;
            return this;
        }

        public Builder setAnimStyle(int animStyle) {
            mAnimStyle = animStyle;
            return this;
        }

        public Builder setBuildChildListener(BuildChildListener listener) {
            mBuildChildListener = listener;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            mContent = content;
            return this;
        }

        public Builder setContentGravity(int gravity) {
            mContentGravity = gravity;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public CommDialog show() {
            CommDialog dialog = new CommDialog(mContext, R.style.comm_dialog);
            int layoutRes = mLayoutRes != 0 ? mLayoutRes : R.layout.comm_dialog_common;
            // Inflated into a frame so the layout's own margins are kept.
            FrameLayout frame = new FrameLayout(mContext);
            // With the frame as parent, the root gets layout params from its own attributes.
            // Because attachToRoot is false, the inflated root itself is returned rather than the
            // frame, and that root is what the standard binding and the listener receive.
            View view = LayoutInflater.from(mContext).inflate(layoutRes, frame, false);
            frame.addView(view);
            dialog.setContentView(frame);
            // Neither the back key nor a touch outside closes the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(mGravity);
                if (mAnimStyle != 0) {
                    window.setWindowAnimations(mAnimStyle);
                }
                WindowManager.LayoutParams params = window.getAttributes();
                // Explicit pixels win. Otherwise the fraction of the screen width is used, for
                // example 0.8 on a 1080-pixel-wide screen gives 864.
                if (mWidth > 0) {
                    params.width = mWidth;
                } else if (mScreenWidthP > 0) {
                    params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * mScreenWidthP);
                }
                // The height always follows the content.
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
            // Tests mLayoutRes, not layoutRes, because the standard views are looked up by ids
            // that exist only in the standard layout.
            if (mLayoutRes == 0) {
                bindStandardViews(dialog, view);
            }
            // Runs after the standard binding, so any texts or listeners it sets replace the ones
            // bound above.
            if (mBuildChildListener != null) {
                mBuildChildListener.onBuildChild(dialog, view, layoutRes);
            }
            // The dialog is already visible when returned, and the caller can keep it to dismiss
            // it later.
            dialog.show();
            return dialog;
        }

        private void bindStandardViews(CommDialog dialog, View view) {
            TextView title = view.findViewById(R.id.tv_dialog_title);
            TextView content = view.findViewById(R.id.tv_dialog_content);
            TextView negative = view.findViewById(R.id.tv_dialog_negative);
            TextView positive = view.findViewById(R.id.tv_dialog_positive);
            View divider = view.findViewById(R.id.v_dialog_button_divider);
            // A null or empty title or content is set to GONE and takes no space.
            title.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
            title.setText(mTitle);
            content.setVisibility(TextUtils.isEmpty(mContent) ? View.GONE : View.VISIBLE);
            content.setText(mContent);
            content.setGravity(mContentGravity);
            // Links in the content (ClickableSpan) respond to taps.
            content.setMovementMethod(LinkMovementMethod.getInstance());
            bindButton(dialog, negative, mNegativeText, mNegativeListener);
            bindButton(dialog, positive, mPositiveText, mPositiveListener);
            // The divider shows only when both buttons are visible; with one button or none it is
            // hidden.
            boolean both = negative.getVisibility() == View.VISIBLE && positive.getVisibility() == View.VISIBLE;
            divider.setVisibility(both ? View.VISIBLE : View.GONE);
        }

        private static void bindButton(CommDialog dialog, TextView button, String text, OnClickListener listener) {
            // Null or empty text hides the button and leaves it without a click listener. A button
            // with text keeps the visibility the layout gives it.
            if (TextUtils.isEmpty(text)) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            // The lambda captures this dialog and this listener. A tap runs the listener with the
            // dialog, or, when there is no listener, just dismisses the dialog.
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog);
                } else {
                    dialog.dismiss();
                }
            });
        }
    }
}
