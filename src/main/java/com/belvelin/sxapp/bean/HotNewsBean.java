/*
 * Four public String fields, id, content, steelid and newsid, left null until set.
 */
package com.belvelin.sxapp.bean;

public class HotNewsBean {
    public String id;
    public String content;
    public String steelid;
    public String newsid;
}
