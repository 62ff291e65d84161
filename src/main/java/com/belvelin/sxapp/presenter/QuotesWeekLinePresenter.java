/*
 * Loads price history data for QuotesWeekLineFragment and passes the whole payload to
 * setSuccessData. On failure it shows the server's message as a short toast through T.
 */
package com.belvelin.sxapp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.ReDataBean;
import com.belvelin.sxapp.fragment.QuotesWeekLineFragment;
import com.belvelin.sxapp.util.T;

public class QuotesWeekLinePresenter extends BasePresenter<QuotesWeekLineFragment> {

    public void getData(String json) {
        PostRequest<HttpData<ReDataBean>> request = OkGo.post("https://api.metalquotes.example/detail/piv_price_history");
        // This request passes true as MyJsonCallBack's flag, while the banner and list requests in
        // QuotesPresenter2 pass false.
        request.upJson(json).execute(new MyJsonCallBack<HttpData<ReDataBean>>(this,true) {
            @Override
            protected void _onSuccess(Response<HttpData<ReDataBean>> response) {
                mView.setSuccessData(response.body().getData());
            }

            @Override
            protected void _onError(Response<HttpData<ReDataBean>> response) {
                super._onError(response);
                // The toast uses the presenter's mContext and runs after the base error handling.
                T.showShort(mContext,response.body().getMsg());
            }
        });
    }
}
