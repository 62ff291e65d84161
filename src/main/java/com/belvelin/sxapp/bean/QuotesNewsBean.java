/*
 * Request bean carrying one lv0id String, set by the constructor.
 */
package com.belvelin.sxapp.bean;

public class QuotesNewsBean extends RequestBean {
    public QuotesNewsBean(String lv0id) {
        this.lv0id = lv0id;
    }

    public String lv0id;
}
