// Stand-in for AndroidPicker's wheelpicker (com.github.gzuliyujiang.wheelpicker, not served by Maven Central).
package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.Calendar;

/**
 * A calendar day; month runs from 1 to 12.
 */
public class DateEntity {

    private final int year;
    private final int month;
    private final int day;

    private DateEntity(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static DateEntity target(int year, int month, int day) {
        return new DateEntity(year, month, day);
    }

    public static DateEntity today() {
        Calendar calendar = Calendar.getInstance();
        return new DateEntity(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
