package com.belvelin.sxapp.bean;

/**
 * Holds one news-style entry of text fields, ids, images and counters, with top, views, free and
 * pzd as ints while pzdnum stays a string.
 */
public class ReNewsBean {
    public String id;
    public String title;
    public String datetime;
    public String summary;
    public String color;
    public String message;
    public String contents;

    public String steelid;
    public String steelName;
    public String address;
    public String coverimage;

    public String cphone;
    public String image;
    public int top;        //置顶
    public int views;      //阅读数
    public String type;
    public int free;
    public String ifsteel;

    public int pzd;
    public String pzdnum;
    public String mcontent;
    public String newsid;

    /**
     * Fills only id, title, datetime, summary and color; every other field keeps its default of
     * null or 0, so callers must not assume contents or counters are set.
     */
    public ReNewsBean(String id, String title, String datetime, String summary, String color) {
        this.id = id;
        this.title = title;
        this.datetime = datetime;
        this.summary = summary;
        this.color = color;
    }
}
