/*
 * Runs two requests for CityDetailActivity, and each posts a prepared JSON string unchanged.
 * getData loads a ReCityDetailBean, sending success to successData and failure to errorView with
 * the reply's code and msg. callPhoneState posts to the insternum endpoint and signals the view
 * only on success, without reading the returned string.
 */
package com.belvelin.sxapp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.activity.CityDetailActivity;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.ReCityDetailBean;

public class CityDetailPresenter extends BasePresenter<CityDetailActivity> {
    /**
     * json is posted verbatim as the request body.
     */
    public void getData(String json) {
        OkGo.<HttpData<ReCityDetailBean>>post("https://app.example/detail/searchNewsDetail")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<ReCityDetailBean>>(this,true){
                    @Override
                    protected void _onSuccess(Response<HttpData<ReCityDetailBean>> response) {
                        mView.successData(response.body().getData());
                    }

                    // Failure passes the server's code and msg on to the view, which decides what
                    // to show.
                    @Override
                    protected void _onError(Response<HttpData<ReCityDetailBean>> response) {
                        mView.errorView(response.body().getCode(),response.body().getMsg());
                    }
                });
    }

    /**
     * Records a call event. The HttpData<String> body is never read, and the view only learns that
     * the post succeeded.
     */
    public void callPhoneState(String json) {
        OkGo.<HttpData<String>>post("https://app.example/detail/insternum")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<String>>(this,true){
                    @Override
                    protected void _onSuccess(Response<HttpData<String>> response) {
                        mView.successCallPhone();
                    }
                });
    }


}
