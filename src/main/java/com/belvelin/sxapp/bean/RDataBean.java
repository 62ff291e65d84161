/*
 * Request bean with pvid, an int type and enjoystart and enjoyend Strings, all set positionally by
 * one constructor.
 */
package com.belvelin.sxapp.bean;

public class RDataBean extends RequestBean {
    public String pvid;
    public int type;
    public String enjoystart;
    public String enjoyend;

    public RDataBean(String pvid, int type, String enjoystart, String enjoyend) {
        this.pvid = pvid;
        this.type = type;
        this.enjoystart = enjoystart;
        this.enjoyend = enjoyend;
    }
}
