/*
 * Posts a password reset request for ResetPwdActivity. It calls resetPwdSuccess when the request
 * succeeds and shows the server's message as a toast when it fails.
 */
package com.belvelin.sxapp.presenter;

import com.luck.picture.lib.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.belvelin.sxapp.MyApplication;
import com.belvelin.sxapp.activity.ResetPwdActivity;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;

public class ResetPwdPresenter extends BasePresenter<ResetPwdActivity> {
    public void resetPwd(String json) {
        PostRequest<HttpData<Object>> request = OkGo.post("https://api.metalquotes.example/sxapp/repwd");
        request.upJson(json).execute(new MyJsonCallBack<HttpData<Object>>(this,true) {
            @Override
            protected void _onSuccess(Response<HttpData<Object>> response) {
                mView.resetPwdSuccess();
            }
            @Override
            protected void _onError(Response<HttpData<Object>> response) {
                // The toast goes through the application context rather than the activity.
                // super._onError is not called, so this toast is the only failure report made
                // here.
                ToastUtils.showToast(MyApplication.getApplication(),response.body().getMsg());
            }

        });

    }
}
