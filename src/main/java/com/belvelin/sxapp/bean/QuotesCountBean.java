/*
 * Groups today, yesterday and a total list of QuotesCount2Bean entries with float bounds upmax and
 * upmin.
 */
package com.belvelin.sxapp.bean;

import java.util.List;

public class QuotesCountBean {

    public QuotesCount2Bean today;
    public QuotesCount2Bean yesterday;
    public List<QuotesCount2Bean> total;

    public float upmax;
    public float upmin;

    /**
     * bfup, bfping and bfdown are floats, while total is a String.
     */
    public class QuotesCount2Bean {
        public String id;
        public float bfup;
        public float bfping;
        public float bfdown;
        public String total;
        public String createtime;
    }
}
