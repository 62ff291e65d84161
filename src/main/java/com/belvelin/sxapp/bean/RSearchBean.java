/*
 * Search request whose six constructors each fill a different subset of private fields; anything a
 * constructor skips stays null, or 0 for page and pageSize. No accessors exist in this class, so
 * the values are only reachable reflectively.
 */
package com.belvelin.sxapp.bean;

public class RSearchBean extends RequestBean {
    public RSearchBean(String lv0id) {
        this.lv0id = lv0id;
    }

    public RSearchBean(String token, String lv0id, int page, int pageSize) {
        this.token = token;
        this.lv0id = lv0id;
        this.page = page;
        this.pageSize = pageSize;
    }

    /**
     * Same arity as the lv0id, area, search form below; the position of the int arguments decides
     * which one runs.
     */
    public RSearchBean(String token, String lv0id, int page, int pageSize, String provinceid) {
        this.token = token;
        this.lv0id = lv0id;
        this.page = page;
        this.pageSize = pageSize;
        this.provinceid = provinceid;
    }

    public RSearchBean(String token, String lv0id, String lv1id, String pid, String cid, String search, int page, int pageSize) {
        this.token = token;
        this.lv0id = lv0id;
        this.lv1id = lv1id;
        this.pid = pid;
        this.cid = cid;
        this.search = search;
        this.page = page;
        this.pageSize = pageSize;
    }

    /**
     * Only constructor that sets area, and it sets no token.
     */
    public RSearchBean(String lv0id, String area, String search, int page, int pageSize) {
        this.lv0id = lv0id;
        this.area = area;
        this.search = search;
        this.page = page;
        this.pageSize = pageSize;
    }

    /**
     * Extends the provinceid form with cityid and searchnamex.
     */
    public RSearchBean(String token, String lv0id, int page, int pageSize, String provinceid, String cityid, String searchnamex) {
        this.token = token;
        this.lv0id = lv0id;
        this.page = page;
        this.pageSize = pageSize;
        this.provinceid = provinceid;
        this.cityid = cityid;
        this.searchnamex = searchnamex;
    }

    private String provinceid;
    private String cityid;
    private String searchnamex;
    private String token;
    private String lv0id;
    private String lv1id;
    private String area;
    private String search;
    private int page;
    private int pageSize;

    private String pid;
    private String cid;
}
