/*
 * Request bean bundling token, reason and smsCode, all set through its single constructor.
 */
package com.belvelin.sxapp.bean;

public class RClearAccountBean extends RequestBean {
    public String token;
    public String reason;
    public String smsCode;

    public RClearAccountBean(String token, String reason, String smsCode) {
        this.token = token;
        this.reason = reason;
        this.smsCode = smsCode;
    }
}
