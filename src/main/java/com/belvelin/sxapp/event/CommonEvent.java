/*
 * Carries an integer type code as a plain mutable event object.
 */
package com.belvelin.sxapp.event;

public class CommonEvent {
    public int type;

    public CommonEvent() {
    }

    public CommonEvent(int type) {
        this.type = type;
    }
}
