/*
 * Request bean with cid, vids, time and vname; ordernumber is filled later through setOrdernumber.
 */
package com.belvelin.sxapp.bean;

public class RQuotesBuyBean extends RequestBean {

    /**
     * Leaves every field null for callers to assign one by one.
     */
    public RQuotesBuyBean() {
        super();
    }

    public RQuotesBuyBean(String cid, String vids, String time, String vname) {
        this.cid = cid;
        this.vids = vids;
        this.time = time;
        this.vname = vname;
    }

    public String cid;
    public String vids;
    public String ordernumber;

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    public String time;
    public String vname;

}
