/*
 * Holds the resultz list of banner entries, each with an int id, url, click_url, desc and an int
 * isShow flag.
 */
package com.belvelin.sxapp.bean;

import java.util.List;

public class ReBannerGGBean {
    public List<BannersGG> resultz;

    public class BannersGG{
        public int id;

        public String url;

        public String click_url;

        public String desc;

        public int isShow;
    }
}
