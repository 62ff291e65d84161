/*
 * Plain holder of three display strings in public mutable fields; the constructor sets all three
 * and checks none for null.
 */
package com.belvelin.sxapp.bean;

/**
 * One row of a mill's purchase table on CityDetailActivity: name in the left column, name1 in
 * the centre and name2 on the right.
 */
public class FactoryBean {
    public String name;
    public String name1;
    public String name2;

    public FactoryBean(String name, String name1, String name2) {
        this.name = name;
        this.name1 = name1;
        this.name2 = name2;
    }
}
