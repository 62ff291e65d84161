/*
 * Five public String fields, id, cmpdetail, cmpname, click_url and logo, with no constructor.
 */
package com.belvelin.sxapp.bean;

public class ReBannerDetailBean {
    public String id;
    public String cmpdetail;
    public String cmpname;
    public String click_url;
    public String logo;
}
