/*
 * A generic callback that delivers one value of type T.
 */
package com.belvelin.sxapp.other;

public interface OnCallbackListener<T>{
    void onCall(T t);
}
