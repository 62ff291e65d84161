/*
 * Pair of String fields, newslock and message, with no constructor; both default to null.
 */
package com.belvelin.sxapp.bean;

public class LockBean {
    public String newslock;
    public String message;
}
