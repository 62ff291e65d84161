/*
 * Generic callback that takes a request code and any number of untyped arguments.
 */
package com.belvelin.sxapp.baseView;

public interface OnCallbackListener {

    void onCallback(int requestCode, Object... args);
}
