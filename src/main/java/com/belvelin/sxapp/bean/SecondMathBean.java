/*
 * Holds six string values, lshzs through lsl, with no parsing or checks.
 */
package com.belvelin.sxapp.bean;

public class SecondMathBean {
    public String lshzs;
    public String lslzs;
    public String lsgxs;
    public String tslxs;
    public String lsh;
    public String lsl;
}
