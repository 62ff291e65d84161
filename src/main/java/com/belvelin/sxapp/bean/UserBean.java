/*
 * Holds one user's account record as public fields, nearly all strings, including password and
 * req_token, with isPromoter and isOurOwn as booleans that default to false.
 */
package com.belvelin.sxapp.bean;

public class UserBean{
    public String id;  // id
    public String uid;  // id
    public String name;
    public String username;
    public String phone;
    public String registerTime;
    public String priceEndDate; // 到期时间
    public String password;
    public String canprices;
    public String tryCount;
    public String lastViewTime;  // 最后一次查看时间
    public String req_token;



    public boolean isPromoter; // 推广人
    public String lastLog;
    public String province;
    public String city;
    public String enable;
    public String state;
    public String source;
    public String lastLogTime;
    public boolean isOurOwn;
}
