/*
 * Request bean pairing token with t0id; the constructor takes token first.
 */
package com.belvelin.sxapp.bean;

public class RTypeBean extends RequestBean {
    public RTypeBean(String token, String t0id) {
        this.t0id = t0id;
        this.token = token;
    }

    public String t0id;
    public String token;
}
