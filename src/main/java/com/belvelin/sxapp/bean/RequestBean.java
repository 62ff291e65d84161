/*
 * Base for request bodies: each instance captures the app version name, a fixed platform string
 * and a source value computed once from the creation time plus the text from getData.
 */
package com.belvelin.sxapp.bean;

import com.belvelin.sxapp.MyApplication;
import com.belvelin.sxapp.util.CommonUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class RequestBean {
    private String version = CommonUtil.getVersionName(MyApplication.getApplication());
    /**
     * Runs during construction, before any subclass constructor body, passing the creation time in
     * milliseconds followed by getData's text to CommonUtil.encode; a time of 1000 gives encode of
     * "1000" plus that text.
     */
    private String source = CommonUtil.encode(new Date().getTime() + getData());
    private String platform = "Android";

    // Builds the salt appended to the timestamp by joining the reversed pieces
    public String getData() {
        // Arrays.asList returns a fixed-size list that still allows set, which is all
        // Collections.reverse needs.
        List<String> list = Arrays.asList("e", "l", "p", "m", "a", "x", "e", ".", "t", "l", "a", "s", ".");
        Collections.reverse(list);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
