/*
 * Holds a top-level content string and a data list of entries, each with id, content, color, date
 * and uid strings.
 */
package com.belvelin.sxapp.bean;

import java.util.List;

public class RePushBean {
    public String content;

    public List<RePushBean2> data;

    @SuppressWarnings("unused")
    public class RePushBean2{
        public String id;
        public String content;
        public String color;
        public String date;
        public String uid;
    }
}
