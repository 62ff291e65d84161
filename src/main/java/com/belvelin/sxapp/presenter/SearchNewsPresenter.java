/*
 * Drives SearchNewsActivity. It searches news, fetches a ReNewsDetailBean record, reports a phone
 * call, and toggles a push subscription for one list row. Every method posts the caller's JSON
 * unchanged, and results and failures come back through view callbacks. setTsDy carries the row
 * position through its callback so the view can update that row.
 */
package com.belvelin.sxapp.presenter;

import com.luck.picture.lib.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.belvelin.sxapp.activity.SearchNewsActivity;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.ReNewsBean;
import com.belvelin.sxapp.bean.ReNewsDetailBean;

import java.util.List;

public class SearchNewsPresenter extends BasePresenter<SearchNewsActivity> {
    /**
     * Results go to the view as received. A failure goes to errorNewsList, which ends the refresh
     * or load-more.
     */
    public void getNewsList(String json) {
        PostRequest<HttpData<List<ReNewsBean>>> request = OkGo.post("https://api.metalquotes.example/news/search");
        request.upJson(json).execute(new MyJsonCallBack<HttpData<List<ReNewsBean>>>(this,true) {
            @Override
            protected void _onSuccess(Response<HttpData<List<ReNewsBean>>> response) {
                List<ReNewsBean> data = response.body().getData();
                mView.showNewsList(data);
            }

            @Override
            protected void _onError(Response<HttpData<List<ReNewsBean>>> response) {
                mView.errorNewsList();
            }
        });
    }

    public void getNumNews(String json) {
        PostRequest<HttpData<ReNewsDetailBean>> request = OkGo.post("https://api.metalquotes.example/detail/searchMum");
        // Like getNewsList, this request passes true to MyJsonCallBack, while setTsDy passes
        // false.
        request.upJson(json).execute(new MyJsonCallBack<HttpData<ReNewsDetailBean>>(this,true) {
            @Override
            protected void _onSuccess(Response<HttpData<ReNewsDetailBean>> response) {
                mView.isLoadingContent(response.body().getData());
            }

            @Override
            protected void _onError(Response<HttpData<ReNewsDetailBean>> response) {
                // The error text is the payload's content field, so the view gets the server's own
                // text together with its code.
                mView.errorView(response.body().getCode(),response.body().getData().content);
            }
        });
    }


    /**
     * Only success is reported, through successNum. A failure makes no view callback from this
     * method.
     */
    public void callPhoneState(String json) {
        PostRequest<HttpData<String>> request = OkGo.post("https://api.metalquotes.example/detail/insternum");
        request.upJson(json).execute(new MyJsonCallBack<HttpData<String>>(this,true) {
            @Override
            protected void _onSuccess(Response<HttpData<String>> response) {
                mView.successNum();
            }
        });
    }


    /**
     * position is final so the callback can capture it. updateTsdy receives the same index the
     * caller passed, so 2 in gives 2 back.
     */
    public void setTsDy(final int position, String json) {
        PostRequest<HttpData<Object>> request = OkGo.post("https://api.metalquotes.example/sxapp/setpushsteelsubs");
        request.upJson(json).execute(new MyJsonCallBack<HttpData<Object>>(this,false) {
            @Override
            protected void _onSuccess(Response<HttpData<Object>> response) {
                mView.updateTsdy(position);
            }

            @Override
            protected void _onError(Response<HttpData<Object>> response) {
                super._onError(response);
                // The base error handling runs first, then the server's message is toasted with
                // mContext.
                ToastUtils.showToast(mContext,response.body().getMsg());
            }
        });
    }
}
