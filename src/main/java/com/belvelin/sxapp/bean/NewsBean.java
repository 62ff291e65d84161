/*
 * Twelve public String fields and no constructor, so views, free and top are held as text, not
 * numbers or booleans.
 */
package com.belvelin.sxapp.bean;

public class NewsBean {
    public String id;
    public String title;
    public String summary;
    public String datetime;
    public String lv0id;
    public String searchMum;

    public String high;
    public String color;
    public String views;
    public String steelid;
    public String free;
    public String top;
}
