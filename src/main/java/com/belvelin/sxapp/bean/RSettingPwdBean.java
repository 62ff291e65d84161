/*
 * Request bean with mobile, smsCode and a new password, all set by its single constructor.
 */
package com.belvelin.sxapp.bean;

public class RSettingPwdBean extends RequestBean {
    public String mobile;
    public String smsCode;
    public String password;

    public RSettingPwdBean(String mobile, String smsCode, String password) {
        this.mobile = mobile;
        this.smsCode = smsCode;
        this.password = password;
    }
}
