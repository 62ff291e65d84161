/*
 * Immutable message wrapper; getInstance builds a new object on every call, since the constructor
 * is private.
 */
package com.belvelin.sxapp.bean;

public class EventStellBean {
    public final String message;

    public static EventStellBean getInstance(String message) {
        return new EventStellBean(message);
    }

    private EventStellBean(String message) {
        this.message = message;
    }
}
