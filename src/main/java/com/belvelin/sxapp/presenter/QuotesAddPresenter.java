/*
 * Loads a ReQuotesAddBean for QuotesAddActivity and funnels both outcomes into the single
 * setSuccessData view method.
 */
package com.belvelin.sxapp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.activity.QuotesAddActivity;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.ReQuotesAddBean;

public class QuotesAddPresenter extends BasePresenter<QuotesAddActivity> {

    public void getList(String json){
        OkGo.<HttpData<ReQuotesAddBean>>post("https://app.quotes.example/type/getfrequencys")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<ReQuotesAddBean>>(this,true) {
                    @Override
                    protected void _onSuccess(Response<HttpData<ReQuotesAddBean>> response) {
                        // On success the data, code and message are forwarded together, so the
                        // view can branch on the code itself.
                        mView.setSuccessData(response.body().getData(),response.body().getCode(),response.body().getMsg());
                    }

                    @Override
                    protected void _onError(Response<HttpData<ReQuotesAddBean>> response) {
                        // On failure the same method is called with null data, so setSuccessData
                        // has to accept a null bean and decide from the code and message.
                        mView.setSuccessData(null,response.body().getCode(),response.body().getMsg());
                    }
                });
    }
}
