/*
 * Private tag and optional type; the one-argument form leaves type null.
 */
package com.belvelin.sxapp.bean;

public class RBannerBean extends RequestBean {
    public RBannerBean(String tag) {
        this.tag = tag;
    }

    public RBannerBean(String tag, String type) {
        this.tag = tag;
        this.type = type;
    }

    private String tag;
    private String type;
}
