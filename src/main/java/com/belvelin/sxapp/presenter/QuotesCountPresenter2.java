/*
 * A variant of QuotesCountPresenter for QuotesCountFragment2. It calls the same chart endpoint but
 * hands the view three fields instead of the whole bean.
 */
package com.belvelin.sxapp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.QuotesCountBean;
import com.belvelin.sxapp.fragment.QuotesCountFragment2;

public class QuotesCountPresenter2 extends BasePresenter<QuotesCountFragment2> {

    public void getQuotesCount(String json) {
        OkGo.<HttpData<QuotesCountBean>>post("https://app.quotes.example/detail/getchart")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<QuotesCountBean>>(this, false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<QuotesCountBean>> response) {
                        QuotesCountBean data = response.body().getData();
                        // Only total is checked here, not today as in QuotesCountPresenter. upmin
                        // and upmax are passed to setData without any check of their own.
                        if (null != data
                                && null != data.total) {
                            mView.setData(data.upmin,data.upmax,data.total);
                        }
                    }
                    @Override
                    protected void _onError(Response<HttpData<QuotesCountBean>> response) {
                        super._onError(response);
                    }
                });
    }
}
