/*
 * Fetches the push price list for QuotesPushActivity and shows either its data list or an error
 * message with the server's code.
 */
package com.belvelin.sxapp.presenter;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.belvelin.sxapp.activity.QuotesPushActivity;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.RePushBean;

public class QuotesPushPresenter extends BasePresenter<QuotesPushActivity> {
    public void getNewsList(String json) {
        PostRequest<HttpData<RePushBean>> request = OkGo.post("https://api.metalquotes.example/detail/getPricebylist");
        request.upJson(json).execute(new MyJsonCallBack<HttpData<RePushBean>>(this,false) {
            @Override
            protected void _onSuccess(Response<HttpData<RePushBean>> response) {
                RePushBean pushBean = response.body().getData();
                mView.showNewsList(pushBean.data);
            }


            @Override
            protected void _onError(Response<HttpData<RePushBean>> response) {
                // The message falls back to a fixed prompt ("Your account is not verified") when
                // the payload is null or its content is empty. Otherwise the server's content text
                // is shown. super._onError is not called here.
                mView.errorView(response.body().getCode(),
                        response.body().getData() == null || TextUtils.isEmpty(response.body().getData().content)?"您的账户未验证":response.body().getData().content);
            }
        });
    }

}
