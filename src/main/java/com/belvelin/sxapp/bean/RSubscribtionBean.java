/*
 * Request bean whose two constructors fill disjoint groups besides token: lvids, or t0id, steelids
 * and type.
 */
package com.belvelin.sxapp.bean;

public class RSubscribtionBean extends RequestBean {
    public String token;
    public String lvids;
    public String t0id;
    public String steelids;
    public String type;

    public RSubscribtionBean(String token, String lvids) {
        this.token = token;
        this.lvids = lvids;
    }

    /**
     * Argument order is token, t0id, steelids, type.
     */
    public RSubscribtionBean(String token, String t0id, String steelids, String type) {
        this.t0id = t0id;
        this.token = token;
        this.steelids = steelids;
        this.type = type;
    }
}
