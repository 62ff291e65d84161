/*
 * Request bean with a token and optional paging.
 */
package com.belvelin.sxapp.bean;

public class RTokenRequestBean extends RequestBean {
    public RTokenRequestBean(String token, int page, int pagesizes) {
        this.page = page;
        this.pagesizes = pagesizes;
        this.token = token;
    }

    /**
     * page and pagesizes stay 0 in this form.
     */
    public RTokenRequestBean(String token) {
        this.token = token;
    }

    public int page;
    public int pagesizes;
    public String token;
}
