/*
 * Serializable multi-type list item whose getItemType returns type for the adapter. One
 * constructor fills a price row, one a min/max/avg summary over a date span, and one sets only the
 * type.
 */
package com.belvelin.sxapp.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class QuotesDetailBean implements Serializable, MultiItemEntity {
    public int type;
    public String id;
    public String pvId;
    public float price;
    public String datetime;
    public String descstring;
    public String uid;
    public String custom;
    public String lowprice;
    public String highprice;
    public String zdstate;

    @Override
    public int getItemType() {
        return type;
    }

    public QuotesDetailBean(int type) {
        this.type = type;
    }

    /**
     * uid and custom are not among the parameters, so they stay null on rows built here.
     */
    public QuotesDetailBean(int type, String id, String pvId, float price, String datetime, String descstring, String lowprice, String highprice, String zdstate) {
        this.type = type;
        this.id = id;
        this.pvId = pvId;
        this.price = price;
        this.datetime = datetime;
        this.descstring = descstring;
        this.lowprice = lowprice;

        this.highprice = highprice;
        this.zdstate = zdstate;
    }

    /**
     * Summary fields, set only by the last constructor; they stay 0 or null on price rows.
     */
    public String startDateTime;
    public String endDateTime;
    public float min;
    public float max;
    public float avg;

    public QuotesDetailBean(int type, float min, float max, float avg, String startDateTime, String endDateTime) {
        this.type = type;
        this.min = min;
        this.max = max;
        this.avg = avg;
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
    }
}
