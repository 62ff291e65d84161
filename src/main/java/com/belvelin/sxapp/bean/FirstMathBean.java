/*
 * Plain record of one price entry, every field a String filled in constructor order: id, pvId,
 * price, datetime, descstring, uid, custom, highprice, lowprice.
 */
package com.belvelin.sxapp.bean;

public class FirstMathBean {
    public String id;
    public String pvId;
    public String price;
    public String datetime;
    public String descstring;
    public String uid;
    public String custom;
    public String highprice;
    public String lowprice;

    /**
     * Arguments are positional and all Strings, so swapping highprice and lowprice at a call site
     * still compiles.
     */
    public FirstMathBean(String id, String pvId, String price, String datetime, String descstring, String uid, String custom, String highprice, String lowprice) {
        this.id = id;
        this.pvId = pvId;
        this.price = price;
        this.datetime = datetime;
        this.descstring = descstring;
        this.uid = uid;
        this.custom = custom;
        this.highprice = highprice;
        this.lowprice = lowprice;
    }
}
