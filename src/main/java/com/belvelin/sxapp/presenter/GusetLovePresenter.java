/*
 * Backs GusetLoveActivity with four independent posts, each taking a caller-built JSON string.
 * getLoveList loads ReCitySearchBean results, and setHistory stores a search and returns a
 * ReCityBean list. getNumNews fetches a ReNewsDetailBean and sends failures to errorView, and
 * callPhoneState records a call and signals only on success. The class declares no fields, so the
 * calls share nothing beyond what BasePresenter holds.
 */
package com.belvelin.sxapp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.activity.GusetLoveActivity;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.ReCityBean;
import com.belvelin.sxapp.bean.ReCitySearchBean;
import com.belvelin.sxapp.bean.ReNewsDetailBean;

import java.util.List;

public class GusetLovePresenter extends BasePresenter<GusetLoveActivity> {
    /**
     * Built with false, like setHistory, while getNumNews and callPhoneState pass true.
     */
    public void getLoveList(String json) {
        OkGo.<HttpData<List<ReCitySearchBean>>>post("https://app.example/news/searchlikelist")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<List<ReCitySearchBean>>>(this,false){
                    @Override
                    protected void _onSuccess(Response<HttpData<List<ReCitySearchBean>>> response) {
                        mView.successLoveList(response.body().getData());
                    }

                    // Failures here go to updateTypeId with the code and msg, and errorView is
                    // left for getNumNews.
                    @Override
                    protected void _onError(Response<HttpData<List<ReCitySearchBean>>> response) {
                        mView.updateTypeId(response.body().getCode(),response.body().getMsg());
                    }
                });
    }

    /**
     * Whatever the name suggests, the reply is a ReCityBean list that the view receives through
     * successHistoryList.
     */
    public void setHistory(String json) {
        OkGo.<HttpData<List<ReCityBean>>>post("https://app.example/news/addsearchlongbycustomer")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<List<ReCityBean>>>(this,false){
                    @Override
                    protected void _onSuccess(Response<HttpData<List<ReCityBean>>> response) {
                        mView.successHistoryList(response.body().getData());
                    }
                });
    }

    /**
     * json is the request body, sent with the same true flag as the other detail calls.
     */
    public void getNumNews(String json) {
        OkGo.<HttpData<ReNewsDetailBean>>post("https://app.example/detail/searchMum")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<ReNewsDetailBean>>(this,true){
                    @Override
                    protected void _onSuccess(Response<HttpData<ReNewsDetailBean>> response) {
                        mView.isLoadingContent(response.body().getData());
                    }

                    @Override
                    protected void _onError(Response<HttpData<ReNewsDetailBean>> response) {
                        // On failure the text passed on is data.content rather than msg, so it is
                        // read from the data object of the failed reply.
                        mView.errorView(response.body().getCode(),response.body().getData().content);
                    }
                });
    }

    /**
     * Uses the same endpoint and body handling as CityDetailPresenter.callPhoneState, but reports
     * to successNum.
     */
    public void callPhoneState(String json) {
        OkGo.<HttpData<String>>post("https://app.example/detail/insternum")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<String>>(this,true){
                    @Override
                    protected void _onSuccess(Response<HttpData<String>> response) {
                        mView.successNum();
                    }
                });
    }


}
