/*
 * Three public String fields with no constructor; all start null until assigned.
 */
package com.belvelin.sxapp.bean;

public class GongGaoBean {
    public String id;
    public String value;
    public String message;
}
