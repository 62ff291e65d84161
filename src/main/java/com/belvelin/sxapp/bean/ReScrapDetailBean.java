/*
 * Carries a content string, an obj list of ReScrapListBean rows and a varietylist of
 * ReDistanceBean options.
 */
package com.belvelin.sxapp.bean;

import java.util.List;

public class ReScrapDetailBean {
    public String content;
    public List<ReScrapListBean> obj;
    public List<ReDistanceBean> varietylist;
}
