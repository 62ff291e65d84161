package com.belvelin.sxapp.bean;

public class ReScrapListBean {
    public String username; // 用户名字
    public String phone;    // 电话
    public String phone2;    // 电话

    /**
     * Latitude, longitude and distance are strings; parse before numeric use and expect null when
     * absent.
     */
    public String latitude; // 纬度
    public String distance; // 距离
    public String name;     // 姓名
    public String province; // 省份
    public String city;     // 地区
    public String content;  // 内容
    public String mcontent;  // 内容
    public String id;       // id
    public String address;  // 地址

    public String longitude; // 经度
    public String titleurl; // 标题
    public String detailurl; // 详情

    private String username2; // 姓名
}
