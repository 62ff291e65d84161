/*
 * Request bean with mobile, loginType, smsCode and password, all four Strings set positionally by
 * one constructor with no null checks.
 */
package com.belvelin.sxapp.bean;

public class RLoginPwdBean extends RequestBean {
    public String mobile;
    public String loginType;
    public String smsCode;
    public String password;

    public RLoginPwdBean(String mobile, String loginType, String smsCode, String password) {
        this.mobile = mobile;
        this.loginType = loginType;
        this.smsCode = smsCode;
        this.password = password;
    }
}
