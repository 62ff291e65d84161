/*
 * Handles password recovery for ForgetPwdActivity in two steps. getCode requests an SMS code and
 * starts the view's countdown, then setPwd submits the new password and calls setPwdSuccess. Both
 * post caller-built JSON, and both replace the base error handling with a toast of the server msg.
 */
package com.belvelin.sxapp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.MyApplication;
import com.belvelin.sxapp.activity.ForgetPwdActivity;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.util.T;

public class ForgetPwdPresenter extends BasePresenter<ForgetPwdActivity> {
    public void getCode(String json) {
        OkGo.<HttpData<Object>>post("https://app.example/sxapp/getSmsCode")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<Object>>(this, true) {
                    @Override
                    protected void _onSuccess(Response<HttpData<Object>> response) {
                        // The countdown starts only after a successful reply, before the
                        // confirmation toast.
                        mView.startTimer();
                        T.showShort(getContext(), "验证码短信已发送");
                    }

                    @Override
                    protected void _onError(Response<HttpData<Object>> response) {
                        T.showShort(getContext(), response.body().getMsg());
                    }
                });
    }

    public void setPwd(String json) {
        OkGo.<HttpData<Object>>post("https://app.example/sxapp/setpwd")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<Object>>(this, true) {
                    @Override
                    protected void _onSuccess(Response<HttpData<Object>> response) {
                        mView.setPwdSuccess();
                    }

                    @Override
                    protected void _onError(Response<HttpData<Object>> response) {
                        // This toast takes MyApplication.getApplication() as its context, unlike
                        // the getCode toasts, which use the callback's getContext().
                        T.showShort(MyApplication.getApplication(), response.body().getMsg());
                    }
                });
    }
}
