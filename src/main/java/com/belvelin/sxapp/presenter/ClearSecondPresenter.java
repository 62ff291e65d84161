/*
 * Handles two posts for ClearSecondActivity: setPwd sends the password JSON, and getCode asks for
 * an SMS verification code. When getCode succeeds it starts the view's countdown and confirms with
 * a toast. When it fails it shows the server's msg.
 */
package com.belvelin.sxapp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.activity.ClearSecondActivity;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.util.T;

public class ClearSecondPresenter extends BasePresenter<ClearSecondActivity> {
    public void setPwd(String json) {
        OkGo.<HttpData<Object>>post("https://app.example/sxapp/setpwd")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<Object>>(this,true){
                    @Override
                    protected void _onSuccess(Response<HttpData<Object>> response) {
                    }
                });
    }

    public void getCode(String json) {
        OkGo.<HttpData<Object>>post("https://app.example/sxapp/getSmsCode")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<Object>>(this,true){
                    @Override
                    protected void _onSuccess(Response<HttpData<Object>> response) {
                        // The countdown starts only once the server reply arrives as a success,
                        // before the confirmation toast.
                        mView.startTimer();
                        T.showShort(getContext(), "验证码短信已发送");
                    }
                    @Override
                    protected void _onError(Response<HttpData<Object>> response) {
                        // Overriding _onError without calling super replaces the base error
                        // handling with a toast of the server msg.
                        T.showShort(getContext(),response.body().getMsg());
                    }
                });
    }
}
