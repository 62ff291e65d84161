/*
 * Request bean of vid, type and token, set positionally by its one constructor.
 */
package com.belvelin.sxapp.bean;

public class RQuotesSettingBean extends RequestBean {
    public String vid;
    public String type;
    public String token;

    public RQuotesSettingBean(String vid, String type, String token) {
        this.vid = vid;
        this.type = type;
        this.token = token;
    }
}
