package com.belvelin.sxapp.widget.flowlayout;

/**
 * 标签点击回调: TagFlowListView calls it when a tag is tapped.
 */
public interface HistoryOnCallBackListener {

    /**
     * @param type the list's type as TagFlowListView got it (1 历史记录, 2 热词)
     * @param obj  obj[0] is the shown List&lt;KeyWordsList&gt;, obj[1] the tapped tag's index
     *             (Integer)
     */
    void onCallback(int type, Object... obj);
}
