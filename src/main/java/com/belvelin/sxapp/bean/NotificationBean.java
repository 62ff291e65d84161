/*
 * A key and value pair of Strings, both null until assigned.
 */
package com.belvelin.sxapp.bean;

public class NotificationBean {
    public String key;
    public String value;
}
