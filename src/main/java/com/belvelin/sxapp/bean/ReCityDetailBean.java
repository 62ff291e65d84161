/*
 * Carries errmsg, message and type strings alongside a detail list of ReNewsBean items.
 */
package com.belvelin.sxapp.bean;

import java.util.List;

public class ReCityDetailBean {
    public String errmsg;
    public String message;
    public String type;
    public List<ReNewsBean> detail;
}
