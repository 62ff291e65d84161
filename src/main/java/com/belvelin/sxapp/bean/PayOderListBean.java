/*
 * Request bean for a paged order list filtered by state and cid, plus a token.
 */
package com.belvelin.sxapp.bean;

public class PayOderListBean extends RequestBean {
    /**
     * Arguments run state, page, pageSize, cid, token, with no range checks.
     */
    public PayOderListBean(int state, int page, int pageSize, String cid, String token) {
        this.state = state;
        this.page = page;
        this.pageSize = pageSize;
        this.cid = cid;
        this.token = token;
    }

    public int state;
    public int page;
    public int pageSize;
    public String cid;
    public String token;
}
