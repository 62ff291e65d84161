/*
 * Holds size, aspect and a list of Banners; each banner's id is an int while its other fields are
 * Strings.
 */
package com.belvelin.sxapp.bean;

import java.util.List;

public class ReBannerBean {
    public String size;
    public String aspect;
    public List<Banners> banners;

    public class Banners {
        public String url;
        public String desc;
        public int id;
        public String click_url;
    }
}
