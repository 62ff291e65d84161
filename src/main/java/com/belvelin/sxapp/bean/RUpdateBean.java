/*
 * Request bean carrying one phonemodel String, set by its constructor.
 */
package com.belvelin.sxapp.bean;

public class RUpdateBean extends RequestBean {
    public RUpdateBean(String phonemodel) {
        this.phonemodel = phonemodel;
    }

    public String phonemodel;
}
