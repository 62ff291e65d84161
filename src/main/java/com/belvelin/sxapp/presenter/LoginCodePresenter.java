/*
 * Drives the SMS-code login screen: it checks whether a phone number is registered, requests a
 * verification code, and logs in with that code. Each call posts the caller's JSON and reports
 * back through LoginCodeFragment methods. The view's countdown starts only when getCode succeeds,
 * and loginRegister sends the code afterwards. Errors from getCode appear as a toast, and errors
 * from login appear in a DialogPhone that carries the server's message.
 */
package com.belvelin.sxapp.presenter;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.ReExitPhone;
import com.belvelin.sxapp.bean.UserBean;
import com.belvelin.sxapp.fragment.login.LoginCodeFragment;
import com.belvelin.sxapp.util.DialogPhone;
import com.belvelin.sxapp.util.T;

public class LoginCodePresenter extends BasePresenter<LoginCodeFragment> {

    /**
     * Reports whether the phone number is registered. An error answer, or a success without
     * data, is reported as false; a failed connection is not reported at all.
     */
    public void isPhoneExit(String json) {

        OkGo.<HttpData<ReExitPhone>>post("https://app.newsportal.example/sxapp/mobileExists")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<ReExitPhone>>(this, true) {
                    @Override
                    protected void _onSuccess(Response<HttpData<ReExitPhone>> response) {
                        try {
                            // Reading exists throws when the data object is null; that case
                            // becomes false, so the view always hears back on success.
                            mView.successPhoneExits(response.body().getData().exists);
                        } catch (Exception e) {
                            mView.successPhoneExits(false);
                        }
                    }
                    @Override
                    protected void _onError(Response<HttpData<ReExitPhone>> response) {
                        mView.successPhoneExits(false);
                    }
                });
    }

    public void getCode(String json) {
        OkGo.<HttpData<Object>>post("https://app.newsportal.example/sxapp/getSmsCode")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<Object>>(this, true) {
                    @Override
                    protected void _onSuccess(Response<HttpData<Object>> response) {

                        // The countdown starts only after the server accepts the request, so a
                        // failed send does not start it.
                        mView.startTimer();
                        T.showShort(getContext(),"验证码短信已发送");
                    }

                    @Override
                    protected void _onError(Response<HttpData<Object>> response) {
                        // On failure the timer stays untouched, and the server's message is shown
                        // instead.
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
                        // The UserBean is passed unchecked to getLoginData.
                        mView.getLoginData(response.body().getData());
                    }

                    @Override
                    protected void _onError(Response<HttpData<UserBean>> response) {
                        String msg = response.body().getMsg();
                        // An empty message shows nothing and calls no view method. Otherwise a
                        // dialog with the message appears, and both of its click handlers do
                        // nothing here.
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
