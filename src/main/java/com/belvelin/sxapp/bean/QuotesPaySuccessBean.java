/*
 * Thirteen public String fields with no constructor, among them sign, prepay_id, nonce_str,
 * timestamp, message, code and phone; all start null.
 */
package com.belvelin.sxapp.bean;

public class QuotesPaySuccessBean {
    public String sign;
    public String result_code;
    public String prepay_id;
    public String return_msg;
    public String mch_id;
    public String nonce_str;
    public String return_code;
    public String appid;
    public String trade_type;
    public String timestamp;
    public String message;
    public String code;
    public String phone;
}
