/*
 * Request bean carrying only a token, set by its constructor.
 */
package com.belvelin.sxapp.bean;

public class RHotNewsBean extends RequestBean{
    public RHotNewsBean(String token) {
        this.token = token;
    }

    public String token;
}
