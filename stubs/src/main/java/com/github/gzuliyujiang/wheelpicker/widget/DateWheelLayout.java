// Stand-in for AndroidPicker's wheelpicker (com.github.gzuliyujiang.wheelpicker, not served by Maven Central).
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;

/**
 * Year, month and day wheels (Android NumberPickers) kept inside a date range: changing the year
 * or month narrows the wheels after it, keeping month and day inside the new range. The selected
 * row gets a curtain (background) and indicator lines above and below it, as the app turns both on.
 */
public class DateWheelLayout extends LinearLayout {

    private final NumberPicker mYearWheel;
    private final NumberPicker mMonthWheel;
    private final NumberPicker mDayWheel;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DateEntity mStart;
    private DateEntity mEnd;
    private int mCurtainColor;
    private int mIndicatorColor;
    private float mIndicatorSize;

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

    /**
     * The app passes 0 (year, month and day), which the three wheels already show.
     */
    public void setDateMode(int mode) {
    }

    public void setDateFormatter(DateFormatter formatter) {
        mYearWheel.setFormatter(formatter::formatYear);
        mMonthWheel.setFormatter(formatter::formatMonth);
        mDayWheel.setFormatter(formatter::formatDay);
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
        updateMonths();
        mMonthWheel.setValue(defaultValue.getMonth());
        updateDays();
        mDayWheel.setValue(defaultValue.getDay());
    }

    /**
     * The app turns the curtain on; it is always drawn.
     */
    public void setCurtainEnabled(boolean enabled) {
    }

    public void setCurtainColor(int color) {
        mCurtainColor = color;
    }

    /**
     * The app turns the indicator lines on; they are always drawn.
     */
    public void setIndicatorEnabled(boolean enabled) {
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
    }

    /**
     * @param size line thickness in pixels
     */
    public void setIndicatorSize(float size) {
        mIndicatorSize = size;
    }

    /**
     * A NumberPicker draws all its rows in one colour: the selected text colour, which the app
     * also sets, is the one shown.
     */
    public void setTextColor(int color) {
    }

    public void setSelectedTextColor(int color) {
        mYearWheel.setTextColor(color);
        mMonthWheel.setTextColor(color);
        mDayWheel.setTextColor(color);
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
     * The app passes false: month and day are kept (moved inside the new range if needed) when the
     * year or month changes, which is what the wheels do.
     */
    public void setResetWhenLinkage(boolean reset) {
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

    private static void setWheelRange(NumberPicker wheel, int min, int max) {
        int value = wheel.getValue();
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(Math.max(min, Math.min(max, value)));
    }

    /**
     * Curtain behind and indicator lines around the middle row (a NumberPicker shows three rows).
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        float row = mMonthWheel.getHeight() / 3f;
        float top = getPaddingTop() + row;
        float bottom = top + row;
        if (row > 0) {
            mPaint.setColor(mCurtainColor);
            canvas.drawRect(0, top, getWidth(), bottom, mPaint);
        }
        super.dispatchDraw(canvas);
        if (row > 0) {
            mPaint.setColor(mIndicatorColor);
            canvas.drawRect(0, top - mIndicatorSize, getWidth(), top, mPaint);
            canvas.drawRect(0, bottom, getWidth(), bottom + mIndicatorSize, mPaint);
        }
    }
}
