// Stand-in for AndroidPicker's wheelpicker (com.github.gzuliyujiang.wheelpicker, not served by Maven Central).
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

/**
 * A dialog at the bottom of the screen with cancel and confirm above the date wheels; confirm
 * hands the selected date to the listener.
 */
public class DatePicker extends Dialog {

    private final DateWheelLayout mWheelLayout;
    private OnDatePickedListener mListener;

    public DatePicker(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                activity.getResources().getDisplayMetrics());
        mWheelLayout = new DateWheelLayout(activity);

        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setTextColor(0xFF999999);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(v -> dismiss());

        TextView ok = new TextView(activity);
        ok.setText("确定");
        ok.setTextColor(0xFF333333);
        ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        ok.setPadding(padding, padding, padding, padding);
        ok.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDatePicked(mWheelLayout.getSelectedYear(), mWheelLayout.getSelectedMonth(),
                        mWheelLayout.getSelectedDay());
            }
            dismiss();
        });

        // The bar holds only cancel and confirm; AndroidPicker's dialog also shows a title between
        // them, and here Dialog.setTitle shows nothing on the untitled window.
        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        ok.setGravity(Gravity.END);
        bar.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.addView(bar);
        root.addView(mWheelLayout);
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public DateWheelLayout getWheelLayout() {
        return mWheelLayout;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        mListener = listener;
    }
}
