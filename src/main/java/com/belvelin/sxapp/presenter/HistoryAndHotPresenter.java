/*
 * Fetches the hot keyword list for HistoryAndHotActivity. Unlike the other presenters here, it
 * builds its own body by serializing a fresh RequestBean with Gson, so callers pass nothing.
 */
package com.belvelin.sxapp.presenter;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.activity.HistoryAndHotActivity;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.KeyWordsList;
import com.belvelin.sxapp.bean.RequestBean;

import java.util.List;

public class HistoryAndHotPresenter extends BasePresenter<HistoryAndHotActivity> {
    public void getHotData() {
        // The RequestBean is default-constructed, so whatever fields it sets on its own are what
        // the server receives.
        RequestBean requestBean = new RequestBean();
        Gson gson = new Gson();
        String json = gson.toJson(requestBean);
        OkGo.<HttpData<List<KeyWordsList>>>post("https://app.example/sxapp/hotnews")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<List<KeyWordsList>>>(this,false){
                    @Override
                    protected void _onSuccess(Response<HttpData<List<KeyWordsList>>> response) {
                        mView.successData(response.body().getData());
                    }

                    // The empty override replaces the base error handling, so a failed request
                    // neither calls the view nor runs MyJsonCallBack's _onError.
                    @Override
                    protected void _onError(Response<HttpData<List<KeyWordsList>>> response) {
                    }
                });
    }
}
