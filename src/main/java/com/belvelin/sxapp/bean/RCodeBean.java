/*
 * Request bean keyed by mobile, with optional busType, ckey and cvalue.
 */
package com.belvelin.sxapp.bean;

public class RCodeBean extends RequestBean {
    public String mobile;
    public String busType;
    public String ckey;
    public String cvalue;

    public RCodeBean(String mobile, String busType, String ckey, String cvalue) {
        this.mobile = mobile;
        this.busType = busType;
        this.ckey = ckey;
        this.cvalue = cvalue;
    }

    /**
     * Sets only mobile; busType, ckey and cvalue stay null.
     */
    public RCodeBean(String mobile) {
        this.mobile = mobile;
    }
}
