/*
 * Request bean with a token and optional deviceId; the one-argument constructor leaves deviceId
 * null.
 */
package com.belvelin.sxapp.bean;

public class RDynamicCodeBean extends RequestBean {
    public RDynamicCodeBean(String token) {
        this.token = token;
    }

    public RDynamicCodeBean(String token, String deviceId) {
        this.token = token;
        this.deviceId = deviceId;
    }

    public String token;
    public String deviceId;
}
