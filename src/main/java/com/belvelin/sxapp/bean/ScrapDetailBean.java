/*
 * Request body that adds id, t0id and token to RequestBean's fields, which are initialised before
 * this constructor runs.
 */
package com.belvelin.sxapp.bean;

public class ScrapDetailBean extends RequestBean{
    public String id; // 废钢汇id
    public String t0id;
    public String token;

    public ScrapDetailBean(String t0id, String id, String token) {
        this.t0id = t0id;
        this.id = id;
        this.token = token;
    }
}
