/*
 * Converts between year, month and day, the eight-digit Date_Numeric and its slash-separated text,
 * checks that a date exists in the Persian calendar, and swaps ASCII digits for Persian ones for
 * display. The methods share no state. The getters parse the number form, so formatDate accepts
 * the same strings the getters do.
 */
package com.cydavel.takinafzarcomp.cydavel_studio_2;

/**
 * Persian (Jalali) date helpers. A date is stored as its Date_Numeric, year*10000 + month*100 +
 * day with month 1-12, so numbers compare in date order, and as its display text "1395/07/12".
 */
public class PersianDateUtils {

    /**
     * Indexed by digit value: '7' - '0' gives 7, which picks the seventh entry.
     */
    private static final char[] PERSIAN_DIGITS = {
            '۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹'};

    /** The Date_Numeric of a date: 1395, 7, 12 gives 13950712. */
    public int toDateNumber(int year, int month, int day) {
        // There is no range check here, so pair this with isValidDate; number order matches date
        // order because month and day each stay below 100.
        return year * 10000 + month * 100 + day;
    }

    /** The display text of a Date_Numeric: "13950712" gives "1395/07/12". */
    public String formatDate(String dateNumber) {
        return getYear(dateNumber) + "/" + twoDigits(getMonth(dateNumber)) + "/"
                + twoDigits(getDay(dateNumber));
    }

    /** True only for a real Persian date: month 1-12 and a day that month has. */
    public boolean isValidDate(int year, int month, int day) {
        // A year of zero or less, or a month or day out of range, fails before any month length is
        // looked up.
        if (year <= 0 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        int length;
        // Months 1-6 have 31 days, 7-11 have 30, and month 12 has 29 or 30, so isValidDate(1402,
        // 12, 30) is false and isValidDate(1403, 12, 30) is true.
        if (month <= 6) {
            length = 31;
        } else if (month <= 11) {
            length = 30;
        } else {
            length = isLeapYear(year) ? 30 : 29;
        }
        return day <= length;
    }

    /** The year of a Date_Numeric such as "13950712". */
    public int getYear(String dateNumber) {
        // A string that is not a number makes Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(dateNumber.trim()) / 10000;
    }

    /** The month, 1-12, of a Date_Numeric. */
    public int getMonth(String dateNumber) {
        // 13950712 / 100 gives 139507, and % 100 then leaves 7.
        return Integer.parseInt(dateNumber.trim()) / 100 % 100;
    }

    /** The day of a Date_Numeric. */
    public int getDay(String dateNumber) {
        return Integer.parseInt(dateNumber.trim()) % 100;
    }

    /** The text with its ASCII digits replaced by Persian ones. */
    public String toPersianDigits(String text) {
        StringBuilder result = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            result.append(c >= '0' && c <= '9' ? PERSIAN_DIGITS[c - '0'] : c);
        }
        return result.toString();
    }

    /** Esfand has 30 days in a leap year, by the 33-year arithmetic rule (1399 and 1403 are). */
    private boolean isLeapYear(int year) {
        // Worked: 1403 gives 11253 % 33 = 0, so it is a leap year; 1402 gives 11245 % 33 = 25, so
        // it is not.
        return (year * 8 + 29) % 33 < 8;
    }

    private String twoDigits(int value) {
        // Pads 7 to "07" so the month and day in the display text are always two characters.
        return value < 10 ? "0" + value : "" + value;
    }
}
