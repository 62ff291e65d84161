/*
 * Feeds NewsMoreActivity. getNewsList posts a JSON query and passes the decoded ReNewsBean list to
 * showNewsList. setTsDy posts a subscription change and then tells the view which list row to
 * refresh.
 */
package com.belvelin.sxapp.presenter;

import com.luck.picture.lib.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.activity.NewsMoreActivity;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.ReNewsBean;

import java.util.List;

public class NewsMorePresenter extends BasePresenter<NewsMoreActivity> {

    public void getNewsList(String json) {
        OkGo.<HttpData<List<ReNewsBean>>>post("https://app.quotes.example/sxapp/latestNews")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<List<ReNewsBean>>>(this, false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<List<ReNewsBean>>> response) {
                        List<ReNewsBean> data = response.body().getData();
                        mView.showNewsList(data);
                    }
                });
    }

    /**
     * position is final so the anonymous callback can capture it. It is not sent to the server and
     * only comes back through updateTsdy once the request succeeds.
     */
    public void setTsDy(final int position, String json) {
        OkGo.<HttpData<Object>>post("https://app.quotes.example/sxapp/setpushsteelsubs")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<Object>>(this, false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<Object>> response) {
                        mView.updateTsdy(position);
                    }

                    @Override
                    protected void _onError(Response<HttpData<Object>> response) {
                        // The base error handling runs first, then the server's getMsg text is
                        // shown as a toast.
                        super._onError(response);
                        ToastUtils.showToast(mContext, response.body().getMsg());
                    }
                });
    }
}
