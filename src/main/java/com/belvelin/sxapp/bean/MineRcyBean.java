/*
 * Pairs an int image resource with a name; the no-argument constructor leaves 0 and null.
 */
package com.belvelin.sxapp.bean;

public class MineRcyBean {
    public int imageResource;
    public String name;

    public MineRcyBean(int imageResource, String name) {
        this.imageResource = imageResource;
        this.name = name;
    }

    public MineRcyBean() {
    }
}
