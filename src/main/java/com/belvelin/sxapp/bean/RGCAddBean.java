/*
 * Request bean with phone, username and content; token is in neither constructor, so it must be
 * assigned afterward when needed.
 */
package com.belvelin.sxapp.bean;

public class RGCAddBean extends RequestBean {
    public String token;
    public RGCAddBean(){
        super();
    }

    public RGCAddBean(String phone, String username, String content) {
        this.phone = phone;
        this.username = username;
        this.content = content;
    }

    public String phone;
    public String username;
    public String content;
}
