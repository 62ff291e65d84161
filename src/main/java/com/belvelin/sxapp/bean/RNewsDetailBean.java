/*
 * Request bean whose constructors fill different subsets of token, nid, newsid, t0id and type.
 */
package com.belvelin.sxapp.bean;

public class RNewsDetailBean extends RequestBean {
    public String token;
    public String nid;

    public RNewsDetailBean(String token, String nid) {
        this.token = token;
        this.nid = nid;
    }

    /**
     * The third argument is not stored; this form sets only newsid and token, and takes newsid
     * first, unlike the two-argument form.
     */
    public RNewsDetailBean(String newsid, String token, String unused) {
        this.token = token;
        this.newsid = newsid;
    }

    public String newsid;

    public RNewsDetailBean(String newsid, String token, String t0id, String type) {
        this.newsid = newsid;
        this.token = token;
        this.t0id = t0id;
        this.type = type;
    }

    public String t0id;
    public String type;
}
