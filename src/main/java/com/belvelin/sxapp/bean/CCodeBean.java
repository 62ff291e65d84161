/*
 * Only getters are shown and no field is set here, so key and bitmaps stay null until something
 * fills them.
 */
package com.belvelin.sxapp.bean;

import java.util.List;

/**
 * 图形验证码：key 是提交短信验证码请求时带回的验证码标识，bitmaps 是按顺序横向排列的 Base64 编码图片。
 */
public class CCodeBean {
    private String key;
    private List<String> bitmaps;

    public String getKey() {
        return key;
    }

    public List<String> getBitmaps() {
        return bitmaps;
    }
}
