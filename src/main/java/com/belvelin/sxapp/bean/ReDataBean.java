/*
 * Nests price data two levels deep: the response and each entry in group carry their own avg, min
 * and max floats, and each group's list holds DataItem2 rows with a float price while lowprice and
 * highprice stay strings.
 */
package com.belvelin.sxapp.bean;

import java.util.List;

public class ReDataBean {
    public float avg;
    public float min;
    public float max;
    public List<DataItem1> group;

    @SuppressWarnings("WeakerAccess")
    public class DataItem1 {
        public float avg;
        public float min;
        public float max;
        public List<DataItem2> list;
    }

    @SuppressWarnings("WeakerAccess")
    public class DataItem2 {
        public String id;
        public String pvId;
        public float price;
        public String datetime;
        public String custom;
        public String uid;
        public String descstring;
        public String lowprice;
        public String highprice;
        public String zdstate;
    }
}
