/*
 * Submits an application to the steel base endpoint for GCAddActivity. On success it hands the
 * returned UserBean to the view, and on failure it toasts the server's msg.
 */
package com.belvelin.sxapp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.activity.GCAddActivity;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.UserBean;
import com.belvelin.sxapp.util.T;

public class GCAddPresenter extends BasePresenter<GCAddActivity> {
    /**
     * The reply carries a UserBean, handed to the view through successAdd.
     */
    public void gcAdd(String json) {
        OkGo.<HttpData<UserBean>>post("https://app.example/news/applysteelbase")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<UserBean>>(this, true) {
                    @Override
                    protected void _onSuccess(Response<HttpData<UserBean>> response) {
                        mView.successAdd(response.body().getData());
                    }

                    // The override does not call super, so the toast with the server msg is the
                    // whole failure response.
                    @Override
                    protected void _onError(Response<HttpData<UserBean>> response) {
                        String msg = response.body().getMsg();
                        T.showShort(mContext, msg);
                    }
                });
    }
}
