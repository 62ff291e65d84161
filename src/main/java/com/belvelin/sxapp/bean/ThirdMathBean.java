/*
 * Holds nine string values; lshzs, lslzs, lsgxs, lsh and lsl also appear in SecondMathBean, but
 * the two classes are unrelated types.
 */
package com.belvelin.sxapp.bean;

public class ThirdMathBean {

    public String lsbdj;
    public String lsbdjzsj;
    public String lslxs;
    public String lsxs;
    public String lshzs;
    public String lslzs;
    public String lsgxs;

    public String lsh;

    public String lsl;
}
