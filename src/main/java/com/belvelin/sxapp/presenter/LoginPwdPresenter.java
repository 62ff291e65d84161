/*
 * Performs password login for LoginPwdActivity. It posts the credentials JSON, passes the returned
 * UserBean to getLoginData on success, and on error shows the server's message in a DialogPhone.
 * It mirrors LoginFragmentPwdPresenter, with the activity as the view.
 */
package com.belvelin.sxapp.presenter;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.activity.LoginPwdActivity;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.UserBean;
import com.belvelin.sxapp.util.DialogPhone;

public class LoginPwdPresenter extends BasePresenter<LoginPwdActivity> {

    public void loginPwd(String json) {
        OkGo.<HttpData<UserBean>>post("https://app.newsportal.example/sxapp/login")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<UserBean>>(this, true) {
                    @Override
                    protected void _onSuccess(Response<HttpData<UserBean>> response) {

                        mView.getLoginData(response.body().getData());
                    }

                    @Override
                    protected void _onError(Response<HttpData<UserBean>> response) {
                        String msg = response.body().getMsg();
                        // With an empty message no dialog is shown and the view receives nothing.
                        // The dialog's click handlers are empty, so dismissing it changes no state
                        // here.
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
