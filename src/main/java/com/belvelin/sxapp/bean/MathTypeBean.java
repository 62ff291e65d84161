/*
 * Four String fields, id, spename, speid and type, set positionally by the single constructor;
 * none are checked for null.
 */
package com.belvelin.sxapp.bean;

public class MathTypeBean {
    public String id;
    public String spename;
    public String speid;
    public String type;

    public MathTypeBean(String id, String spename, String speid, String type) {
        this.id = id;
        this.spename = spename;
        this.speid = speid;
        this.type = type;
    }
}
