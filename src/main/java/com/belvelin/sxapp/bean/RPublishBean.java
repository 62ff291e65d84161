/*
 * Request bean for published content: mobile, content and type, with optional title and image.
 */
package com.belvelin.sxapp.bean;

public class RPublishBean extends RequestBean {
    public String token;
    /**
     * Leaves title and image null; neither constructor sets token.
     */
    public RPublishBean(String mobile, String content, String type) {
        this.mobile = mobile;
        this.content = content;
        this.type = type;
    }

    public RPublishBean(String mobile, String content, String type, String title, String image) {
        this.mobile = mobile;
        this.content = content;
        this.type = type;
        this.title = title;
        this.image = image;
    }

    public String mobile;
    public String content;
    public String type;

    public String title;
    public String image;
}
