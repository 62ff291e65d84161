/*
 * Paged search request scoped by pid and cid with a searchname.
 */
package com.belvelin.sxapp.bean;

public class RCitySearchBean extends RequestBean {
    public String pid;
    public String cid;
    public String searchname;

    public int pagecounts;
    public int pagesizes;

    /**
     * pagecounts and pagesizes are stored as given, with no range check.
     */
    public RCitySearchBean(String pid, String cid, String searchname, int pagecounts, int pagesizes) {
        this.pid = pid;
        this.cid = cid;
        this.searchname = searchname;
        this.pagecounts = pagecounts;
        this.pagesizes = pagesizes;
    }
}
