/*
 * Requests a dynamic code for DynamicCodeActivity by posting caller-supplied JSON, then routes the
 * outcome to the view.
 */
package com.belvelin.sxapp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.activity.DynamicCodeActivity;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;

public class DynamicCodePresenter extends BasePresenter<DynamicCodeActivity> {
    /**
     * json is the request body; the view gets the data string on success and the code with msg on
     * failure.
     */
    public void getDynamicCode(String json) {
        OkGo.<HttpData<String>>post("https://app.example/shx158/getDCode")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<String>>(this,true){
                    @Override
                    protected void _onSuccess(Response<HttpData<String>> response) {
                        mView.successView(response.body().getData());
                    }

                    // The failure is not toasted here, and no super call is made. The view
                    // receives the code and msg and decides how to present them.
                    @Override
                    protected void _onError(Response<HttpData<String>> response) {
                        mView.errorView(response.body().getCode(),response.body().getMsg());
                    }
                });
    }
}
