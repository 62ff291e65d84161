package com.belvelin.sxapp.presenter;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.belvelin.sxapp.activity.ScrapBaseDetailActivity;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.RNewsDetailBean;
import com.belvelin.sxapp.bean.ReNewsDetailBean;
import com.belvelin.sxapp.bean.ReScrapDetailBean;
import com.belvelin.sxapp.bean.ScrapDetailBean;
import com.belvelin.sxapp.util.D;

public class ScrapBaseDetailPresenter extends BasePresenter<ScrapBaseDetailActivity> {
    public void getDetail(String id, String t0id) {
        // The constructor order is (t0id, id, token), which differs from this method's parameter
        // order. The token is the stored "req_token", or an empty string when none is saved.
        ScrapDetailBean bean = new ScrapDetailBean(t0id,id, D.getInstance(getContext()).getString("req_token",""));
        Gson gson = new Gson();
        PostRequest<HttpData<ReScrapDetailBean>> request = OkGo.post("https://api.metalquotes.example/detail/getsteelbaseboj");
        request.upJson(gson.toJson(bean)).execute(new MyJsonCallBack<HttpData<ReScrapDetailBean>>(this,true) {
            @Override
            protected void _onSuccess(Response<HttpData<ReScrapDetailBean>> response) {
                // Any exception while reading the body or filling the view is dropped, and the
                // activity then gets no data.
                try{
                    ReScrapDetailBean data = response.body().getData();
                    mView.successData(data);
                }catch (Exception e){}
            }

            @Override
            protected void _onError(Response<HttpData<ReScrapDetailBean>> response) {
                // The fixed login prompt is used only when data is null. Content that is present
                // but empty is passed through as it is. A missing body counts as code -1, as in
                // MyJsonCallBack.
                mView.errorView(response.body() == null ? -1 : response.body().getCode(), response.body() == null || response.body().getData() == null?"请先登录账号":response.body().getData().content);
            }

        });
    }

    public void getNumNews(String t0id,String id) {
        // This two-argument constructor takes (token, id). t0id is set afterwards because it is
        // not a constructor argument.
        RNewsDetailBean bean = new RNewsDetailBean(D.getInstance(getContext()).getString("req_token",""),id);
        bean.t0id = t0id;
        String json = new Gson().toJson(bean);
        PostRequest<HttpData<ReNewsDetailBean>> request = OkGo.post("https://api.metalquotes.example/detail/searchsteelnum");
        request.upJson(json).execute(new MyJsonCallBack<HttpData<ReNewsDetailBean>>(this,true) {
            @Override
            protected void _onSuccess(Response<HttpData<ReNewsDetailBean>> response) {
                mView.isLoadingContent(response.body().getData());
            }

            @Override
            protected void _onError(Response<HttpData<ReNewsDetailBean>> response) {
                mView.errorView(response.body() == null ? -1 : response.body().getCode(), response.body() == null || response.body().getData() == null?"请先登录账号":response.body().getData().content);
            }

        });
    }

    public void callPhoneState(String t0id,String id,String type) {
        // The argument order here is (id, token, t0id, type), which is not the order
        // of this method's parameters.
        RNewsDetailBean bean = new RNewsDetailBean(id, D.getInstance(getContext()).getString("req_token",""),t0id,type);
        Gson gson = new Gson();
        PostRequest<HttpData<String>> request = OkGo.post("https://api.metalquotes.example/detail/insternum");
        request.upJson(gson.toJson(bean)).execute(new MyJsonCallBack<HttpData<String>>(this,true) {
            @Override
            protected void _onSuccess(Response<HttpData<String>> response) {
                // There is no error override, so a failed call record is not reported to the
                // activity beyond MyJsonCallBack's own handling.
                mView.succeessCallPhone();
            }
        });
    }
}
