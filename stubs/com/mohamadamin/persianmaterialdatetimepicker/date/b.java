// A small stand-in for the Persian date picker library's date dialog, which no registry serves.
package com.mohamadamin.persianmaterialdatetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * A dialog with three wheels, year, month and day (in that order in its view tree), that opens
 * on the date it was given and hands the confirmed date to its listener, the month as 0-11.
 */
public class b extends DialogFragment {

    /** Receives the confirmed date. monthOfYear is 0 (Farvardin) to 11 (Esfand). */
    public interface b_2 {
        void a(b view, int year, int monthOfYear, int dayOfMonth);
    }

    private static final String[] MONTH_NAMES = {
            "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    private b_2 listener;
    private int year;
    private int monthIndex;
    private int day;
    private boolean flag;

    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;

    /** A dialog that opens on the given year, month index (0-11) and day. */
    public static b a(b_2 listener, int year, int monthIndex, int day) {
        b dialog = new b();
        dialog.listener = listener;
        dialog.year = year;
        dialog.monthIndex = monthIndex;
        dialog.day = day;
        return dialog;
    }

    /** The screens set this to true before show. It is kept; nothing here reads it. */
    public void a(boolean value) {
        flag = value;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        yearPicker = newPicker(context, Math.min(1300, year), Math.max(1499, year), year);
        monthPicker = newPicker(context, 1, 12, monthIndex + 1);
        monthPicker.setDisplayedValues(MONTH_NAMES);
        dayPicker = new NumberPicker(context);
        dayPicker.setMinValue(1);
        updateDayRange();
        dayPicker.setValue(day);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(yearPicker);
        layout.addView(monthPicker);
        layout.addView(dayPicker);

        // This stub builds a plain AlertDialog of three NumberPicker wheels, which
        // ScreenTestSupport.pickDate finds and sets, while the library's date dialog draws its own
        // day grid and year list.
        return new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirm();
                    }
                })
                .setNegativeButton("انصراف", null)
                .create();
    }

    /** A wheel whose changes, by hand or by setValue, refit the day wheel. */
    private NumberPicker newPicker(Context context, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context) {
            @Override
            public void setValue(int v) {
                super.setValue(v);
                updateDayRange();
            }
        };
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        });
        return picker;
    }

    /** Sets the day wheel's top to the length of the chosen month. */
    private void updateDayRange() {
        if (yearPicker == null || monthPicker == null || dayPicker == null) {
            return;
        }
        dayPicker.setMaxValue(monthLength(yearPicker.getValue(), monthPicker.getValue()));
    }

    private static int monthLength(int year, int month) {
        if (month <= 6) {
            return 31;
        }
        if (month <= 11) {
            return 30;
        }
        return com.mohamadamin.persianmaterialdatetimepicker.a.b.isLeapYear(year) ? 30 : 29;
    }

    private void confirm() {
        // Clearing focus commits a number typed into a wheel.
        yearPicker.clearFocus();
        monthPicker.clearFocus();
        dayPicker.clearFocus();
        int y = yearPicker.getValue();
        int m = monthPicker.getValue();
        int d = Math.min(dayPicker.getValue(), monthLength(y, m));
        if (listener != null) {
            listener.a(this, y, m - 1, d);
        }
    }
}
