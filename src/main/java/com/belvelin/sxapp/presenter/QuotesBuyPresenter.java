/*
 * Drives QuotesBuyActivity's purchase flow. getPaypricelist loads the QuotesBuyBean price options
 * for successPayWay. Two createorder overloads create an order whose QuotesPaySuccessBean goes to
 * successPay. One overload posts a JSON body; the other sends its four values as query parameters
 * in a GET to a different host. Both share the same success and failure handling.
 */
package com.belvelin.sxapp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.activity.QuotesBuyActivity;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.QuotesBuyBean;
import com.belvelin.sxapp.bean.QuotesPaySuccessBean;
import com.belvelin.sxapp.util.T;

import java.util.List;

public class QuotesBuyPresenter extends BasePresenter<QuotesBuyActivity> {

    /**
     * With no _onError override, a failed price list load makes no call to the view from this
     * presenter.
     */
    public void getPaypricelist(String json) {
        OkGo.<HttpData<List<QuotesBuyBean>>>post("https://app.quotes.example/news/paypricelist")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<List<QuotesBuyBean>>>(this, false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<List<QuotesBuyBean>>> response) {
                        mView.successPayWay(response.body().getData());
                    }
                });
    }

    /**
     * The caller builds the JSON body. This variant and PayOrderPresenter.createorder call the
     * same endpoint with the same handlers.
     */
    public void createorder(String json) {
        OkGo.<HttpData<QuotesPaySuccessBean>>post(" https://www.quotes.example/nut/wxpay/createorder.do")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<QuotesPaySuccessBean>>(this, true) {
                    @Override
                    protected void _onSuccess(Response<HttpData<QuotesPaySuccessBean>> response) {
                        mView.successPay(response.body().getData());
                    }

                    @Override
                    protected void _onError(Response<HttpData<QuotesPaySuccessBean>> response) {
                        // The null check guards getMsg: with no body a fixed retry text is shown,
                        // and otherwise the server's message.
                        T.showShort(mContext, response.body() == null ? "请求失败,请重试!" : response.body().getMsg());
                    }

                });
    }
    /**
     * Each argument is appended as given after its key, in the order cid, vids, time, vname. For
     * example, cid "7", vids "3", time "30" and vname "a" give the query
     * ?cid=7&vids=3&time=30&vname=a.
     */
    public void createorder(String cid,String vids,String time,String vname) {
        OkGo.<HttpData<QuotesPaySuccessBean>>get("https://test.quotes.example/nut/wxpay/createorder.do" +
                "?cid="+cid+
                "&vids="+vids+
                "&time="+time+
                "&vname="+vname)
                .execute(new MyJsonCallBack<HttpData<QuotesPaySuccessBean>>(this, true) {
                    @Override
                    protected void _onSuccess(Response<HttpData<QuotesPaySuccessBean>> response) {
                        mView.successPay(response.body().getData());
                    }

                    // As in the JSON overload, a failure shows the server's message.
                    @Override
                    protected void _onError(Response<HttpData<QuotesPaySuccessBean>> response) {
                        T.showShort(mContext, response.body() == null ? "请求失败,请重试!" : response.body().getMsg());
                    }

                });
    }
}
