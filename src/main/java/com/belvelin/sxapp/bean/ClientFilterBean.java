/*
 * Carries a named filter with two string lists; the one-argument constructor prefills firstBean,
 * while the other adopts the caller's list.
 */
package com.belvelin.sxapp.bean;

import java.util.ArrayList;

public class ClientFilterBean {
    public ClientFilterBean(String name) {
        this.name = name;
        firstBean = new ArrayList<>();
        secondBean = new ArrayList<>();
        // Seven fixed strings added ten times gives 70 entries in firstBean, repeating in the same
        // order of seven.
        for (int i = 0; i < 10; i++) {
            firstBean.add("苏州昆山码头刨花");
            firstBean.add("苏州昆山码头压块");
            firstBean.add("苏州昆山码头钢板料");
            firstBean.add("苏州昆山码头轻薄料打包料");
            firstBean.add("苏州昆山码头矽钢片");
            firstBean.add("苏州昆山码头机械生铁");
            firstBean.add("苏州昆山码头破碎料");
        }
    }

    public ClientFilterBean(String name, ArrayList<String> firstBean) {
        this.name = name;
        // The caller's list is stored by reference, so later changes on either side are seen by
        // both; secondBean always starts empty.
        this.firstBean = firstBean;
        secondBean = new ArrayList<>();
    }

    public String name;
    public ArrayList<String> firstBean;
    public ArrayList<String> secondBean;
}
