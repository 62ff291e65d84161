/*
 * String-only id, name, value, code and state record plus a boolean isSelected, reused by the
 * scrap beans for their lists.
 */
package com.belvelin.sxapp.bean;

public class ReDistanceBean {
    public String id;
    public String content;
    public String message;
    public String code;
    public String state;
    public String value;
    public String name;
    public boolean isSelected;
}
