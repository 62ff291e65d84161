/*
 * Wraps one banners value whose type is the Banners class nested in ReBannerBean.
 */
package com.belvelin.sxapp.bean;

public class ReWelcomeBean {
    public ReBannerBean.Banners banners;

    public class Banners {
        public int id;
        public String url;
        public String click_url;
        public String desc;
    }
}
