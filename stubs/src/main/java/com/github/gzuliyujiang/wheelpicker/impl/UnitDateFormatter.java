// Stand-in for AndroidPicker's wheelpicker (com.github.gzuliyujiang.wheelpicker, not served by Maven Central).
package com.github.gzuliyujiang.wheelpicker.impl;

import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;

/**
 * Numbers followed by their unit: 1990年, 3月, 7日.
 */
public class UnitDateFormatter implements DateFormatter {

    @Override
    public String formatYear(int year) {
        return year + "年";
    }

    @Override
    public String formatMonth(int month) {
        return month + "月";
    }

    @Override
    public String formatDay(int day) {
        return day + "日";
    }
}
