/*
 * Request bean of four Strings set in the order token, freqId, steelId, provinceId; since all are
 * Strings, swapped arguments still compile.
 */
package com.belvelin.sxapp.bean;

public class RDetailBean extends RequestBean {
    public RDetailBean(String token, String freqId, String steelId, String provinceId) {
        this.token = token;
        this.freqId = freqId;
        this.steelId = steelId;
        this.provinceId = provinceId;
    }

    public String token;

    public String freqId;
    public String steelId;
    public String provinceId;
}
