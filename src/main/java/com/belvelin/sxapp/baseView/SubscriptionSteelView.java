package com.belvelin.sxapp.baseView;

import com.belvelin.sxapp.bean.ReIconListBean;

import java.util.List;

/**
 * 个性推送（钢厂订阅）的页面：SubscriptionSteelPresenter 把结果交给它。
 * SubscriptionSteelActivity 和 SubsciptionActivity2 里的 SubscriptionStellFragment 都是。
 */
public interface SubscriptionSteelView extends BaseView {

    /**
     * 钢厂列表，已按推送标记好
     */
    void showNewsList(List<ReIconListBean> list);

    /**
     * 已推送的钢厂 id
     */
    void getGZList(List<String> list);

    /**
     * 推送设置已保存
     */
    void updateTsdy();
}
