/*
 * Stand-in for Android-PickerView 4.x's com.bigkoo.pickerview.listener.OnOptionsSelectListener,
 * written from this app's callers: what the options picker hands the chosen positions to.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** Called when the picker is confirmed: the chosen row of each column (0 for an absent or empty one) and the confirm button. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
