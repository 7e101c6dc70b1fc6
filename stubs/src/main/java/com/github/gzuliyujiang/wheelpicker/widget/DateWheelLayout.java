// Stand-in for AndroidPicker's wheelpicker (com.github.gzuliyujiang.wheelpicker, not served by Maven Central).
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;

/**
 * Year, month and day wheels (Android NumberPickers) kept inside a date range: changing the year
 * or month narrows the wheels after it. The selected row can get a curtain (background) and
 * indicator lines above and below it.
 */
public class DateWheelLayout extends LinearLayout {

    /** Values for setDateMode. */
    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;
    public static final int MONTH_DAY = 2;

    private final NumberPicker mYearWheel;
    private final NumberPicker mMonthWheel;
    private final NumberPicker mDayWheel;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DateEntity mStart;
    private DateEntity mEnd;
    private boolean mResetWhenLinkage = true;
    private boolean mCurtainEnabled;
    private int mCurtainColor = 0x0A000000;
    private boolean mIndicatorEnabled;
    private int mIndicatorColor = 0xFFCCCCCC;
    private float mIndicatorSize = 1f;
    private Integer mTextColor;
    private Integer mSelectedTextColor;

    public DateWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setWillNotDraw(false);
        mYearWheel = addWheel(context);
        mMonthWheel = addWheel(context);
        mDayWheel = addWheel(context);
        mYearWheel.setOnValueChangedListener((picker, oldVal, newVal) -> updateMonths());
        mMonthWheel.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
        DateEntity today = DateEntity.today();
        setRange(DateEntity.target(today.getYear() - 100, 1, 1), DateEntity.target(today.getYear() + 10, 12, 31), today);
    }

    private NumberPicker addWheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        wheel.setSelectionDividerHeight(0);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    public void setDateMode(int mode) {
        mYearWheel.setVisibility(mode == MONTH_DAY ? View.GONE : View.VISIBLE);
        mDayWheel.setVisibility(mode == YEAR_MONTH ? View.GONE : View.VISIBLE);
    }

    public void setDateFormatter(DateFormatter formatter) {
        if (formatter == null) {
            mYearWheel.setFormatter(null);
            mMonthWheel.setFormatter(null);
            mDayWheel.setFormatter(null);
        } else {
            mYearWheel.setFormatter(formatter::formatYear);
            mMonthWheel.setFormatter(formatter::formatMonth);
            mDayWheel.setFormatter(formatter::formatDay);
        }
        // Redraws the wheels' texts with the new formatter.
        mYearWheel.setValue(mYearWheel.getValue());
        mMonthWheel.setValue(mMonthWheel.getValue());
        mDayWheel.setValue(mDayWheel.getValue());
    }

    /**
     * Limits the wheels to start..end and selects defaultValue (kept inside the range).
     */
    public void setRange(DateEntity start, DateEntity end, DateEntity defaultValue) {
        mStart = start;
        mEnd = end;
        mYearWheel.setMinValue(start.getYear());
        mYearWheel.setMaxValue(end.getYear());
        mYearWheel.setValue(defaultValue.getYear());
        boolean reset = mResetWhenLinkage;
        mResetWhenLinkage = false;
        updateMonths();
        mMonthWheel.setValue(defaultValue.getMonth());
        updateDays();
        mDayWheel.setValue(defaultValue.getDay());
        mResetWhenLinkage = reset;
    }

    public void setCurtainEnabled(boolean enabled) {
        mCurtainEnabled = enabled;
        invalidate();
    }

    public void setCurtainColor(int color) {
        mCurtainColor = color;
        invalidate();
    }

    public void setIndicatorEnabled(boolean enabled) {
        mIndicatorEnabled = enabled;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        invalidate();
    }

    /**
     * @param size line thickness in pixels
     */
    public void setIndicatorSize(float size) {
        mIndicatorSize = size;
        invalidate();
    }

    public void setTextColor(int color) {
        mTextColor = color;
        applyTextColor();
    }

    /**
     * A NumberPicker draws all its rows in one colour; the selected colour, when set, is the one
     * used.
     */
    public void setSelectedTextColor(int color) {
        mSelectedTextColor = color;
        applyTextColor();
    }

    /**
     * @param size text size in pixels
     */
    public void setTextSize(float size) {
        mYearWheel.setTextSize(size);
        mMonthWheel.setTextSize(size);
        mDayWheel.setTextSize(size);
    }

    /**
     * @param reset true: a new year selects the first month and a new month the first day;
     *              false: month and day are kept (moved inside the new range if needed)
     */
    public void setResetWhenLinkage(boolean reset) {
        mResetWhenLinkage = reset;
    }

    public int getSelectedYear() {
        return mYearWheel.getValue();
    }

    public int getSelectedMonth() {
        return mMonthWheel.getValue();
    }

    public int getSelectedDay() {
        return mDayWheel.getValue();
    }

    private void applyTextColor() {
        Integer color = mSelectedTextColor != null ? mSelectedTextColor : mTextColor;
        if (color != null) {
            mYearWheel.setTextColor(color);
            mMonthWheel.setTextColor(color);
            mDayWheel.setTextColor(color);
        }
    }

    private void updateMonths() {
        int year = mYearWheel.getValue();
        int min = year == mStart.getYear() ? mStart.getMonth() : 1;
        int max = year == mEnd.getYear() ? mEnd.getMonth() : 12;
        setWheelRange(mMonthWheel, min, max);
        updateDays();
    }

    private void updateDays() {
        int year = mYearWheel.getValue();
        int month = mMonthWheel.getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int min = year == mStart.getYear() && month == mStart.getMonth() ? mStart.getDay() : 1;
        int max = year == mEnd.getYear() && month == mEnd.getMonth()
                ? mEnd.getDay() : calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        setWheelRange(mDayWheel, min, max);
    }

    private void setWheelRange(NumberPicker wheel, int min, int max) {
        int value = wheel.getValue();
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(mResetWhenLinkage ? min : Math.max(min, Math.min(max, value)));
    }

    /**
     * Curtain behind and indicator lines around the middle row (a NumberPicker shows three rows).
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        float row = mMonthWheel.getHeight() / 3f;
        float top = getPaddingTop() + row;
        float bottom = top + row;
        if (mCurtainEnabled && row > 0) {
            mPaint.setColor(mCurtainColor);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(0, top, getWidth(), bottom, mPaint);
        }
        super.dispatchDraw(canvas);
        if (mIndicatorEnabled && row > 0) {
            mPaint.setColor(mIndicatorColor);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(0, top - mIndicatorSize, getWidth(), top, mPaint);
            canvas.drawRect(0, bottom, getWidth(), bottom + mIndicatorSize, mPaint);
        }
    }
}
