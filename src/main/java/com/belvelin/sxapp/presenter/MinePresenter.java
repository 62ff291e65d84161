/*
 * Fetches the VIP state for MineFragment and passes the returned UserBean to successData.
 * NewsDetail2Presenter.getVipState sends the same request.
 */
package com.belvelin.sxapp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.UserBean;
import com.belvelin.sxapp.fragment.MineFragment;

public class MinePresenter extends BasePresenter<MineFragment> {
    public void getVipState(String json) {
        OkGo.<HttpData<UserBean>>post("https://app.newsportal.example/detail/getVipstate")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<UserBean>>(this,false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<UserBean>> response) {
                        // The data is forwarded unchecked, so successData has to handle null.
                        mView.successData(response.body().getData());
                    }
                });
    }
}
