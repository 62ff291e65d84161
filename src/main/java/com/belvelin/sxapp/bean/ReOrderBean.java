/*
 * Holds one order's number, times, prices and payment fields as strings with an int state, and
 * compares the discounted and original price through contrastPrice.
 */
package com.belvelin.sxapp.bean;

import android.text.TextUtils;

public class ReOrderBean {
    /**
     * 订单编号
     */
    public String ordernumber;
    /**
     * 时间
     */
    public String time;
    /**
     * 价格
     */
    public String price;
    /**
     * 结束时间
     */
    public String endtime;
    /**
     * 现在时间
     */
    public String nowtime;
    /**
     * 创建时间
     */
    public String createtime;
    /**
     * 状态
     */
    public int state;
    public String vname;
    /**
     * 折扣
     */
    public String zhekou;
    /**
     * id
     */
    public String vids;
    /**
     * 原价
     */
    public String oldprice;
    /**
     * 支付方式
     */
    public String paytype;
    /**
     * 支付时间
     */
    public String paytime;

    /**
     * 判断折后价格和原价
     *
     * @return 相等或任一为空时返回 true
     */
    public boolean contrastPrice() {
        // The empty check runs first, so equals is never called on a null price.
        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(oldprice))
            return true;
        // Compares the raw strings, so "9.9" against "9.90" returns false even though the amounts
        // match, while "9.90" against "9.90" returns true.
        if (price.equals(oldprice)) {
            return true;
        } else {
            return false;
        }
    }
}
