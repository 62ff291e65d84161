/*
 * Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.OnTimeSelectListener, written
 * from this app's callers (QuotesChoseTimeActivity): told the date confirmed in a time picker.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /** The confirmed date (midnight of the chosen day) and the view that confirmed it. */
    void onTimeSelect(Date date, View v);
}
