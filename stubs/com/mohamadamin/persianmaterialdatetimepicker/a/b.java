// A small stand-in for the Persian date picker library's calendar class, which no registry serves.
package com.mohamadamin.persianmaterialdatetimepicker.a;

import java.util.Calendar;

/**
 * Today's Persian (Jalali) date, read from the device clock in the default time zone when the
 * object is made. Leap years follow the 33-year arithmetic rule.
 */
public class b {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** Days from 1970-01-01 to 1 Farvardin of year 1 (day 0 of the count used below). */
    private static final long EPOCH_OFFSET = -492268;

    private int year;
    private int monthIndex;
    private int day;

    public b() {
        Calendar now = Calendar.getInstance();
        long localMillis = now.getTimeInMillis()
                + now.get(Calendar.ZONE_OFFSET) + now.get(Calendar.DST_OFFSET);
        int[] date = fromEpochDay(localMillis / DAY_MILLIS);
        year = date[0];
        monthIndex = date[1];
        day = date[2];
    }

    /** The Persian year, for example 1395. */
    public int b() {
        return year;
    }

    /** The Persian month, 0 (Farvardin) to 11 (Esfand). */
    public int c() {
        return monthIndex;
    }

    /** The day of the month, from 1. */
    public int e() {
        return day;
    }

    /** True when Esfand of the given year has 30 days. The picker uses it too. */
    public static boolean isLeapYear(int year) {
        return (year * 8 + 29) % 33 < 8;
    }

    /** Days from 1 Farvardin of year 1 to 1 Farvardin of the given year. */
    private static long daysBeforeYear(int year) {
        return 365L * (year - 1) + (8L * year + 21) / 33;
    }

    /** Year, month index 0-11 and day of the given day counted from 1970-01-01. */
    private static int[] fromEpochDay(long epochDay) {
        long days = epochDay - EPOCH_OFFSET;
        int y = (int) (days / 366) + 1;
        while (daysBeforeYear(y + 1) <= days) {
            y++;
        }
        int dayOfYear = (int) (days - daysBeforeYear(y));
        if (dayOfYear < 186) {
            return new int[]{y, dayOfYear / 31, dayOfYear % 31 + 1};
        }
        dayOfYear -= 186;
        return new int[]{y, 6 + dayOfYear / 30, dayOfYear % 30 + 1};
    }
}
