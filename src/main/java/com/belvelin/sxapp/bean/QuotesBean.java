/*
 * Request bean carrying only a token, set through its constructor.
 */
package com.belvelin.sxapp.bean;

public class QuotesBean extends RequestBean {
    public QuotesBean(String token) {
        this.token = token;
    }

    public String token;
}
