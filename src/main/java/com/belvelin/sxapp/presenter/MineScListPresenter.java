/*
 * Loads the collected news list for MineScListActivity and sends push-subscription changes for
 * items in it. getNewsList passes the list, possibly null, to showNewsList. setTsDy posts the
 * change; on success it calls updateTsdy with the caller's position, and on error it runs the base
 * handler and then toasts the server's message. Both mirror the matching methods of HomePresenter,
 * with the collection endpoint in place of latest news.
 */
package com.belvelin.sxapp.presenter;

import com.luck.picture.lib.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.activity.MineScListActivity;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.ReNewsBean;

import java.util.List;

public class MineScListPresenter extends BasePresenter<MineScListActivity> {

    public void getNewsList(String json) {
        OkGo.<HttpData<List<ReNewsBean>>>post("https://app.newsportal.example/detail/collects")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<List<ReNewsBean>>>(this, true) {
                    @Override
                    protected void _onSuccess(Response<HttpData<List<ReNewsBean>>> response) {
                        List<ReNewsBean> data = response.body().getData();
                        mView.showNewsList(data);
                    }
                });
    }

    /**
     * postion is not sent to the server; it only tells the view which row to update once the
     * change succeeds.
     */
    public void setTsDy(int postion, String json) {
        OkGo.<HttpData<Object>>post("https://app.newsportal.example/sxapp/setpushsteelsubs")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<Object>>(this, false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<Object>> response) {
                        mView.updateTsdy(postion);
                    }

                    @Override
                    protected void _onError(Response<HttpData<Object>> response) {
                        super._onError(response);
                        ToastUtils.showToast(mContext, response.body().getMsg());
                    }
                });
    }
}
