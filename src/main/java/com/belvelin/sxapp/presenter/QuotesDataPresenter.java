/*
 * Sends the subscribe toggle for QuotesDataActivity and reports the outcome through successOnOff
 * or errorOnOff.
 */
package com.belvelin.sxapp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.activity.QuotesDataActivity;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;

public class QuotesDataPresenter extends BasePresenter<QuotesDataActivity> {

    public void setOnOff(String json){
        OkGo.<HttpData<Object>>post("https://app.quotes.example/detail/subscribeprices")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<Object>>(this, false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<Object>> response) {
                        // A response that reaches _onSuccess can still carry a non-ok envelope.
                        // isOk is checked so that a refused toggle is reported as an error, the
                        // same as a failed request.
                        if(response.body().isOk()){
                            mView.successOnOff();
                        }else {
                            mView.errorOnOff();
                        }
                    }

                    @Override
                    protected void _onError(Response<HttpData<Object>> response) {
                        super._onError(response);
                        // The base error handling runs before the view is told through errorOnOff.
                        mView.errorOnOff();
                    }
                });

    }
}
