/*
 * Holds a city's url, display name and namePY string, each set once through the constructor.
 */
package com.belvelin.sxapp.bean;

public class CityBean {
    public String url;
    public String name;
    public String namePY;

    public CityBean(String url, String name, String namePY) {
        this.url = url;
        this.name = name;
        this.namePY = namePY;
    }
}
