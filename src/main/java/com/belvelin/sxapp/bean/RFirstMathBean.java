/*
 * Request bean holding one private speid with no accessor here.
 */
package com.belvelin.sxapp.bean;

public class RFirstMathBean extends RequestBean{
    public RFirstMathBean(String speid) {
        this.speid = speid;
    }

    private String speid;
}
