/*
 * Wraps a list, resultss, of NewsDetailGgBean entries.
 */
package com.belvelin.sxapp.bean;

import java.util.List;

public class NewsGgBean {

    public List<NewsDetailGgBean> resultss;

    /**
     * Non-static inner class, so creating one directly needs an enclosing NewsGgBean instance.
     */
    public class NewsDetailGgBean {
        public String id;
        public String desc;
        public String url;
        public String click_type;
        public String click_url;
        public String sort;
    }
}
