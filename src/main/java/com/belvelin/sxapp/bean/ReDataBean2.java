/*
 * Merges the row fields of ReDataBean.DataItem2 with an avg, min and max triple, so one type can
 * hold either a single price row or a summary.
 */
package com.belvelin.sxapp.bean;

public class ReDataBean2 {
    public String id;
    public String pvId;
    public float price;
    public String datetime;
    public String custom;
    public String uid;
    public String descstring;
    public String lowprice;
    public String highprice;
    public String zdstate;


    public float min;
    public float max;
    public float avg;

    public ReDataBean2() {

    }

    /**
     * Builds a summary-only instance; every row field stays null and price stays 0.
     */
    public ReDataBean2(float min, float max, float avg) {
        this.min = min;
        this.max = max;
        this.avg = avg;
    }


    /**
     * Sets the row fields only; custom and uid stay null and min, max and avg stay 0.
     */
    public ReDataBean2(String id, String pvId, float price, String datetime, String descstring, String lowprice, String highprice, String zdstate) {
        this.id = id;
        this.pvId = pvId;
        this.price = price;
        this.datetime = datetime;
        this.descstring = descstring;
        this.lowprice = lowprice;
        this.highprice = highprice;
        this.zdstate = zdstate;
    }
}
