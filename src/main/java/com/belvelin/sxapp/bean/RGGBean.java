/*
 * Request bean carrying a single name String set by the constructor.
 */
package com.belvelin.sxapp.bean;

public class RGGBean extends RequestBean {
    public RGGBean(String name) {
        this.name = name;
    }

    public String name;
}
