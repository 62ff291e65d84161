/*
 * Minimal pair of id and areaname, both kept as strings.
 */
package com.belvelin.sxapp.bean;

public class ReSearchBean {
    public String id;
    public String areaname;
}
