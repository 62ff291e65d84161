/*
 * Contract for showing and hiding a loading indicator, used by the activities and fragments.
 */
package com.belvelin.sxapp.baseView;

public interface BaseView {

    /**
     * 显示进度条
     */
    void showLoading();

    /**
     * 隐藏进度条
     */
    void hideLoading();

}
