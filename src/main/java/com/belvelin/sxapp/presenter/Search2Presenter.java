/*
 * Loads three lists for Search2Activity from the caller's JSON: type categories, hot search words,
 * and provinces with cities. Each payload goes straight to a matching view setter. The category
 * and region requests show a fixed toast on failure, while the hot-word request has no error
 * override.
 */
package com.belvelin.sxapp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.belvelin.sxapp.activity.Search2Activity;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.ReCityBean;
import com.belvelin.sxapp.bean.ReIconListBean;
import com.belvelin.sxapp.util.T;

import java.util.List;

public class Search2Presenter extends BasePresenter<Search2Activity> {
    /**
     * The payload list is handed over as it is, so a null data field reaches setTypeList
     * unchanged.
     */
    public void getList(String json) {
        PostRequest<HttpData<List<ReIconListBean>>> request = OkGo.post("https://api.metalquotes.example/type/list");
        request.upJson(json).execute(new MyJsonCallBack<HttpData<List<ReIconListBean>>>(this,false) {
            @Override
            protected void _onSuccess(Response<HttpData<List<ReIconListBean>>> response) {
                List<ReIconListBean> data = response.body().getData();
                mView.setTypeList(data);
            }

            @Override
            protected void _onError(Response<HttpData<List<ReIconListBean>>> response) {
                // Toast text: "Failed to load categories". super._onError is not called.
                T.showShort(getContext(),"类别载入失败");
            }
        });
    }
    /**
     * With no error override, a failed hot-word load makes no call to the view.
     */
    public void getSearchWords(String json) {
        PostRequest<HttpData<List<String>>> request = OkGo.post("https://api.metalquotes.example/news/hots");
        request.upJson(json).execute(new MyJsonCallBack<HttpData<List<String>>>(this,false) {
            @Override
            protected void _onSuccess(Response<HttpData<List<String>>> response) {
                mView.getWordsSuccess(response.body().getData());
            }
        });
    }
    public void getCityList(String json) {
        PostRequest<HttpData<List<ReCityBean>>> request = OkGo.post("https://api.metalquotes.example/news/provinceAndcity");
        request.upJson(json).execute(new MyJsonCallBack<HttpData<List<ReCityBean>>>(this,false) {
            @Override
            protected void _onSuccess(Response<HttpData<List<ReCityBean>>> response) {
                mView.successCityList(response.body().getData());
            }

            @Override
            protected void _onError(Response<HttpData<List<ReCityBean>>> response) {
                // Toast text: "Failed to load regions". super._onError is not called.
                T.showShort(getContext(),"地区载入失败");
            }
        });
    }
}
