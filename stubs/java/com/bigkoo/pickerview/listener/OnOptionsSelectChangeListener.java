/*
 * Stand-in for Android-PickerView 4.x's com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener,
 * written from this app's callers: told of every change of the picker's rows before confirming.
 */
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
