/*
 * Holds detail text and flags for one item, exposing the string ifallvips as a boolean through
 * getAllVip.
 */
package com.belvelin.sxapp.bean;

import android.text.TextUtils;

public class ReNewsDetailBean {
    public String address;
    public boolean collect;
    public String t0ids;
    public String messages;
    public String ifallvips;
    public String islocked;
    public String content;
    public String phone;
    public String remind;
    public int vipState;

    /**
     * Returns true only when ifallvips is exactly "1"; null, empty, "0" or " 1" all give false.
     */
    public boolean getAllVip(){
        if (TextUtils.isEmpty(ifallvips))
            return false;
        if ("1".equals(ifallvips))
            return true;
        return false;
    }
}
