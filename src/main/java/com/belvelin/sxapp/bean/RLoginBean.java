/*
 * Request bean for mobile and smsCode with an optional inviteCode.
 */
package com.belvelin.sxapp.bean;

public class RLoginBean extends RequestBean {
    public String mobile;
    public String smsCode;
    public String inviteCode;

    /**
     * Without an invite code, inviteCode stays null.
     */
    public RLoginBean(String mobile, String smsCode) {
        this.mobile = mobile;
        this.smsCode = smsCode;
    }

    public RLoginBean(String mobile, String smsCode, String inviteCode) {
        this.mobile = mobile;
        this.smsCode = smsCode;
        this.inviteCode = inviteCode;
    }
}
