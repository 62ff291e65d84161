/*
 * Stand-in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView, written from this
 * app's callers (QuotesChoseTimeActivity): a dialog at the bottom of the screen with a year, a
 * month and a day wheel (Android's NumberPicker) kept inside the allowed range, 取消 and 确定.
 * 确定 hands midnight of the chosen day to the listener; the picker opens on that day next time.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final Context context;
    private final OnTimeSelectListener listener;
    private final Calendar startDate;
    private final Calendar endDate;
    private final String[] labels;
    /** The day shown when the picker opens: the given date, then the last confirmed one. */
    private final Calendar selected = Calendar.getInstance();

    private Dialog dialog;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar startDate, Calendar endDate,
                          Calendar date, String[] labels) {
        this.context = context;
        this.listener = listener;
        this.startDate = startDate;
        this.endDate = endDate;
        this.labels = labels;
        if (date != null) {
            selected.setTimeInMillis(date.getTimeInMillis());
        }
        clampToRange(selected);
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        yearPicker.setMinValue(startDate != null ? startDate.get(Calendar.YEAR) : 1900);
        yearPicker.setMaxValue(endDate != null ? endDate.get(Calendar.YEAR) : 2100);
        yearPicker.setValue(selected.get(Calendar.YEAR));
        updateMonthRange();
        monthPicker.setValue(selected.get(Calendar.MONTH) + 1);
        updateDayRange();
        dayPicker.setValue(selected.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private Dialog createDialog() {
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        yearPicker = wheel(wheels, labels[0]);
        monthPicker = wheel(wheels, labels[1]);
        dayPicker = wheel(wheels, labels[2]);

        NumberPicker.OnValueChangeListener rangeKeeper = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateMonthRange();
                updateDayRange();
            }
        };
        yearPicker.setOnValueChangedListener(rangeKeeper);
        monthPicker.setOnValueChangedListener(rangeKeeper);

        // no title: the bar holds 取消 and 确定 alone
        return PickerDialog.create(context, "", wheels, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar chosen = Calendar.getInstance();
                chosen.clear();
                chosen.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
                // a wheel set past the end of a shorter month gives that month's last day
                chosen.set(Calendar.DAY_OF_MONTH, Math.min(dayPicker.getValue(), chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
                clampToRange(chosen);
                selected.setTimeInMillis(chosen.getTimeInMillis());
                if (listener != null) {
                    listener.onTimeSelect(chosen.getTime(), v);
                }
            }
        });
    }
    private NumberPicker wheel(LinearLayout parent, String label) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        parent.addView(picker);
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(Color.BLACK);
        parent.addView(text);
        return picker;
    }

    /** Months of the chosen year inside the range. */
    private void updateMonthRange() {
        int year = yearPicker.getValue();
        monthPicker.setMinValue(startDate != null && year == startDate.get(Calendar.YEAR) ? startDate.get(Calendar.MONTH) + 1 : 1);
        monthPicker.setMaxValue(endDate != null && year == endDate.get(Calendar.YEAR) ? endDate.get(Calendar.MONTH) + 1 : 12);
    }

    /** Days of the chosen month inside the range. */
    private void updateDayRange() {
        int year = yearPicker.getValue();
        int month = monthPicker.getValue() - 1;
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month, 1);
        boolean startMonth = startDate != null && year == startDate.get(Calendar.YEAR) && month == startDate.get(Calendar.MONTH);
        boolean endMonth = endDate != null && year == endDate.get(Calendar.YEAR) && month == endDate.get(Calendar.MONTH);
        dayPicker.setMinValue(startMonth ? startDate.get(Calendar.DAY_OF_MONTH) : 1);
        dayPicker.setMaxValue(endMonth ? endDate.get(Calendar.DAY_OF_MONTH) : first.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** Moves the day inside the range and to its midnight. */
    private void clampToRange(Calendar day) {
        if (startDate != null && day.before(startOfDay(startDate))) {
            day.setTimeInMillis(startOfDay(startDate).getTimeInMillis());
        }
        if (endDate != null && day.after(endDate)) {
            day.setTimeInMillis(endDate.getTimeInMillis());
        }
        Calendar midnight = startOfDay(day);
        day.setTimeInMillis(midnight.getTimeInMillis());
    }

    private static Calendar startOfDay(Calendar c) {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        return day;
    }
}
