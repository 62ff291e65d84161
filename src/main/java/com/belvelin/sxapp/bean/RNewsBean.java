/*
 * Paged request: token plus int page and pageSize, stored without range checks.
 */
package com.belvelin.sxapp.bean;

public class RNewsBean extends RequestBean {
    public RNewsBean(String token, int page, int pageSize) {
        this.token = token;
        this.page = page;
        this.pageSize = pageSize;
    }

    public String token;
    public int page;
    public int pageSize;
}
