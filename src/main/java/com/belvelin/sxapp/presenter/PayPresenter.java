/*
 * Gives PayActivity one request, getOrderDetail, which posts the caller's JSON and expects an
 * HttpData envelope holding a ReOrderDetail.
 */
package com.belvelin.sxapp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.activity.PayActivity;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.ReOrderDetail;

public class PayPresenter extends BasePresenter<PayActivity> {

    /**
     * The call returns before the response arrives, and any result reaches this class only through
     * the callback below.
     */
    public void getOrderDetail(String json){
        OkGo.<HttpData<ReOrderDetail>>post("https://app.quotes.example/type/createfrequencyOrder")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<ReOrderDetail>>(this,true) {
                    @Override
                    protected void _onSuccess(Response<HttpData<ReOrderDetail>> response) {
                    }

                    @Override
                    protected void _onError(Response<HttpData<ReOrderDetail>> response) {

                    }
                });
    }
}
