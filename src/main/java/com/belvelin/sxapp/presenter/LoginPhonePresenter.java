/*
 * Sends the SMS-code request and the login-or-register request as JSON POSTs through OkGo and
 * reports results to the view held in mView, typed as LoginActivity. Both callbacks pass the
 * presenter and true to MyJsonCallBack. A successful code request starts the view's timer, a
 * successful login hands the returned user to the view, and a failed login shows any server
 * message in a dialog.
 */
package com.belvelin.sxapp.presenter;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.activity.LoginActivity;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.UserBean;
import com.belvelin.sxapp.util.DialogPhone;

public class LoginPhonePresenter extends BasePresenter<LoginActivity> {
    public void getCode(String json) {
        // The argument is sent as the raw JSON body, so callers must pass text that is already
        // JSON.
        OkGo.<HttpData<Object>>post("https://app.example/sxapp/getSmsCode")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<Object>>(this, true) {
                    @Override
                    protected void _onSuccess(Response<HttpData<Object>> response) {
                        // Runs only on success, so the view's timer starts only after the code
                        // request is accepted.
                        mView.startTimer();
                    }
                });
    }

    public void loginRegister(String json) {
        OkGo.<HttpData<UserBean>>post("https://app.example/sxapp/auto_login")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<UserBean>>(this, true) {
                    @Override
                    protected void _onSuccess(Response<HttpData<UserBean>> response) {
                        // getData() unwraps the HttpData envelope, so the view receives only the
                        // UserBean.
                        mView.getLoginData(response.body().getData());
                    }

                    @Override
                    protected void _onError(Response<HttpData<UserBean>> response) {
                        String msg = response.body().getMsg();
                        // A null or empty message skips the dialog, so such failures show nothing
                        // from this callback.
                        if (!TextUtils.isEmpty(msg)) {
                            // Show the server's error message; both buttons only dismiss
                            new DialogPhone(mContext).showDialog(new DialogPhone.ConfirmClick() {
                                @Override
                                public void onClick() {
                                }

                                @Override
                                public void onCancelClick() {
                                }
                            }, msg);
                        }
                    }
                });
    }
}
