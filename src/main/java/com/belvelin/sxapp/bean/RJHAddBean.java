/*
 * Request bean with consignee, steelname and steelid; neither constructor sets token, and the
 * no-argument one leaves every field null.
 */
package com.belvelin.sxapp.bean;

public class RJHAddBean extends RequestBean {
    public String consignee;
    public String steelname;
    public String steelid;
    public String token;

    public RJHAddBean() {
        super();
    }

    public RJHAddBean(String consignee, String steelname, String steelid) {
        this.consignee = consignee;
        this.steelname = steelname;
        this.steelid = steelid;
    }
}
