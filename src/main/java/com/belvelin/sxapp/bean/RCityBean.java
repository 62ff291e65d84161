/*
 * Request bean with a token and optional freqId; the one-argument constructor leaves freqId null.
 */
package com.belvelin.sxapp.bean;

public class RCityBean extends RequestBean {
    public RCityBean(String token) {
        this.token = token;
    }

    public RCityBean(String token, String freqId) {
        this.token = token;
        this.freqId = freqId;
    }

    public String token;
    public String freqId;
}
