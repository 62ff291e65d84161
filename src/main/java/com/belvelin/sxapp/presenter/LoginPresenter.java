/*
 * Backs LoginActivity's SMS-code login. getCode requests a verification code, and on success it
 * starts the view's countdown and shows a toast saying the code was sent. loginRegister then posts
 * the login and passes the returned UserBean to getLoginData. It sends the same requests and
 * handles them the same way as LoginCodePresenter, but reports to the activity. Errors appear as a
 * toast for getCode and as a DialogPhone for login.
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
import com.belvelin.sxapp.util.T;

public class LoginPresenter extends BasePresenter<LoginActivity> {

    public void getCode(String json) {
        OkGo.<HttpData<Object>>post("https://app.newsportal.example/sxapp/getSmsCode")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<Object>>(this, true) {
                    @Override
                    protected void _onSuccess(Response<HttpData<Object>> response) {

                        mView.startTimer();
                        T.showShort(getContext(),"验证码短信已发送");
                    }

                    @Override
                    protected void _onError(Response<HttpData<Object>> response) {
                        // A failed request shows only the server's message and does not start the
                        // timer.
                        T.showShort(getContext(),response.body().getMsg());
                    }
                });
    }

    public void loginRegister(String json) {
        OkGo.<HttpData<UserBean>>post("https://app.newsportal.example/sxapp/auto_login")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<UserBean>>(this, true) {
                    @Override
                    protected void _onSuccess(Response<HttpData<UserBean>> response) {
                        mView.getLoginData(response.body().getData());
                    }

                    @Override
                    protected void _onError(Response<HttpData<UserBean>> response) {
                        String msg = response.body().getMsg();
                        // An empty message shows nothing; otherwise the dialog is shown, and its
                        // empty click handlers take no action.
                        if (!TextUtils.isEmpty(msg)) {
                            new DialogPhone(mContext).showDialog(new DialogPhone.ConfirmClick() {
                                @Override
                                public void onCancelClick() {

                                }

                                @Override
                                public void onClick() {

                                }
                            }, msg);
                        }
                    }
                });
    }

}
