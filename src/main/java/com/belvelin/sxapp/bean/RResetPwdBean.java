/*
 * Request bean holding a token with the old and new password Strings, set by one constructor.
 */
package com.belvelin.sxapp.bean;

public class RResetPwdBean extends RequestBean {
    public String token;
    public String oldPwd;
    public String newPwd;

    public RResetPwdBean(String token, String oldPwd, String newPwd) {
        this.token = token;
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
    }
}
