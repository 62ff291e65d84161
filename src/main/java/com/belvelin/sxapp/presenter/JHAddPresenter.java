/*
 * Submits one application request for JHAddActivity. On success the returned UserBean goes to the
 * view; on error the server's message appears as a short toast.
 */
package com.belvelin.sxapp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.activity.JHAddActivity;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.UserBean;
import com.belvelin.sxapp.util.T;

public class JHAddPresenter extends BasePresenter<JHAddActivity> {

    /**
     * Posts the application. On success the returned UserBean is handed to the view's
     * successAdd.
     */
    public void jhAdd(String json) {
        OkGo.<HttpData<UserBean>>post("https://app.newsportal.example/news/applyconsignee")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<UserBean>>(this,true) {
                    @Override
                    protected void _onSuccess(Response<HttpData<UserBean>> response) {
                        // The data is forwarded without a null check, so successAdd has to handle
                        // a response without data.
                        mView.successAdd(response.body().getData());
                    }

                    @Override
                    protected void _onError(Response<HttpData<UserBean>> response) {
                        // On error the view gets no callback at all; only the message is shown.
                        String msg = response.body().getMsg();
                        T.showShort(mContext,msg);
                    }
                });
    }
}
