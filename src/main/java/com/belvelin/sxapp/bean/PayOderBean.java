/*
 * Request bean holding an order id and token; the constructor takes orderId before token.
 */
package com.belvelin.sxapp.bean;

public class PayOderBean extends RequestBean {
    public String token;
    public String orderId;

    public PayOderBean(String orderId, String token) {
        this.token = token;
        this.orderId = orderId;
    }
}
