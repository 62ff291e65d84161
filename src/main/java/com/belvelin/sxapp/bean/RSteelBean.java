/*
 * Request bean for a steelname; token is left null by the constructor.
 */
package com.belvelin.sxapp.bean;

public class RSteelBean extends RequestBean {
    public String token;
    public String steelname;

    public RSteelBean(String steelname) {
        this.steelname = steelname;
    }
}
