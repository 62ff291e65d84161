/*
 * Purchasable quote option with a display price, old price and a selection flag.
 */
package com.belvelin.sxapp.bean;

public class QuotesBuyBean {
    public String id;
    public String type;
    public String name;
    public String price;

    public String code;
    public String message;
    public String oldPrice;
    public boolean isChoose;

    public QuotesBuyBean(String type, String name, String price, String message, String oldPrice, boolean isChoose) {
        this.type = type;
        this.name = name;
        this.price = price;
        this.message = message;
        this.oldPrice = oldPrice;
        this.isChoose = isChoose;
    }

    /**
     * Leaves isChoose false, and neither constructor sets id or code.
     */
    public QuotesBuyBean(String type, String name, String price, String message, String oldPrice) {
        this.type = type;
        this.name = name;
        this.price = price;
        this.message = message;
        this.oldPrice = oldPrice;
    }


    /**
     * Returns message when it is one or more ASCII digits, else "50": "120" gives "120", while
     * null or "12.5" gives "50".
     */
    public String getRisePrice() {
        if (message == null || !message.matches("^\\d+$")) {
            return "50";
        } else {
            return message;
        }
    }
}
