/*
 * Flat record with ids and names for city, province and steel, plus title, summary, image links
 * and counters; every field is a String except the int top, so numeric-looking values such as
 * views, good and bad must be parsed by callers.
 */
package com.belvelin.sxapp.bean;

public class ReCitySearchBean {
    public String id;
    public String aid;
    public String t0id;
    public String steelid;
    public String title;
    public String cityId;
    public String cityName;
    public String provinceId;
    public String provinceName;
    public String state;
    public String steelName;
    public String summary;
    public String refcode;
    public String enable;
    public String image;
    public String t1id;
    public String refid;
    public String reflink;
    public String good;
    public String bad;
    public String views;
    public String source;
    public String datetime;
    public int top;
    public String coverimage;
    public String uid;
    public String free;
    public String uname;
    public String desc;
}
