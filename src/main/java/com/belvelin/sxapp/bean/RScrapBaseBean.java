/*
 * Request bean with eight String fields, including page, and no constructor; each is assigned
 * directly.
 */
package com.belvelin.sxapp.bean;

public class RScrapBaseBean extends RequestBean {
    public String province;
    public String city;
    public String distance;
    public String longitude;
    public String latitude;
    public String name;
    public String page;
    public String vid;
}
