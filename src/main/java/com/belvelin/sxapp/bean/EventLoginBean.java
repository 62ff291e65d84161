/*
 * Immutable message wrapper; getInstance builds a new object on every call, since the constructor
 * is private.
 */
package com.belvelin.sxapp.bean;

public class EventLoginBean {
    public final String message;

    public static EventLoginBean getInstance(String message) {
        return new EventLoginBean(message);
    }

    private EventLoginBean(String message) {
        this.message = message;
    }
}
