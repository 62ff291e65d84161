/*
 * Groups jl and varietylist as ReDistanceBean lists and cs as a list of ReCityBean groups.
 */
package com.belvelin.sxapp.bean;

import java.util.List;

public class ReScrapBean {
    public List<ReDistanceBean> jl;
    public List<ReDistanceBean> varietylist;
    public List<ReCityBean> cs;
}
