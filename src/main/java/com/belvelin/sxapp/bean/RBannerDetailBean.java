/*
 * Request bean holding one private pid with no accessor in this class.
 */
package com.belvelin.sxapp.bean;

public class RBannerDetailBean extends RequestBean{
    public RBannerDetailBean(String pid) {
        this.pid = pid;
    }

    private String pid;
}
