/*
 * Serializable province record; isChoose defaults to false and the String fields to null until
 * assigned.
 */
package com.belvelin.sxapp.bean;

import java.io.Serializable;

public class ProviceBean implements Serializable {
    public String id;
    public String name;
    public String code;
    public boolean isChoose;
    public String content;
    public String value;
}
