/*
 * Describes an entry with an id, name, image, weburl and int state, plus a child list of id and
 * name pairs.
 */
package com.belvelin.sxapp.bean;

import java.util.List;

public class ReIconListBean {
    public String id;
    public String name;
    public boolean isTuiSong;
    public String image;
    public String weburl;
    public int state;
    public List<Child> child;

    public class Child {
        public String id;
        public String name;
    }

    /**
     * Sets only id and name; child stays null and state stays 0 until assigned.
     */
    public ReIconListBean(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
