/*
 * Fetches the VIP state for QiHuoFragment: getVipState posts the caller's JSON and passes the
 * UserBean payload to successData.
 */
package com.belvelin.sxapp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.UserBean;
import com.belvelin.sxapp.fragment.QiHuoFragment;

public class QiHuoPresenter extends BasePresenter<QiHuoFragment> {

    public void getVipState(String json) {
        OkGo.<HttpData<UserBean>>post("https://app.quotes.example/detail/getVipstate")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<UserBean>>(this, false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<UserBean>> response) {
                        // With no _onError override, a failed request never reaches successData;
                        // the base callback's error handling is all that runs.
                        mView.successData(response.body().getData());
                    }
                });
    }
}
