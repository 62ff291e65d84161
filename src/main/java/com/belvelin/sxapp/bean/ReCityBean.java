/*
 * Describes a named, sortable group whose citylist holds entries with their own id, name and sort
 * plus an int pid, while the ids stay strings.
 */
package com.belvelin.sxapp.bean;

import java.util.List;

public class ReCityBean {
    public String id;
    public String name;
    public int sort;
    public List<CityBean> citylist;
    public class CityBean{
        public String id;
        public String name;
        public int pid;
        public int sort;
    }
}
