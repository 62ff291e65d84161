/*
 * Backs PayOrderFragment with two requests. getOrderList loads a list of ReOrderBean. createorder
 * posts an order to a separate host and passes the QuotesPaySuccessBean to successPay. Both send
 * the caller's JSON unchanged and report results only through view callbacks.
 */
package com.belvelin.sxapp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.QuotesPaySuccessBean;
import com.belvelin.sxapp.bean.ReOrderBean;
import com.belvelin.sxapp.fragment.PayOrderFragment;
import com.belvelin.sxapp.util.T;

import java.util.List;

public class PayOrderPresenter extends BasePresenter<PayOrderFragment> {

    public void getOrderList(String json){
        OkGo.<HttpData<List<ReOrderBean>>>post("https://app.quotes.example/detail/getwxapyorderlist")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<List<ReOrderBean>>>(this,true) {
                    @Override
                    protected void _onSuccess(Response<HttpData<List<ReOrderBean>>> response) {
                        List<ReOrderBean> data = response.body().getData();
                        mView.successDatas(data);
                    }

                    @Override
                    protected void _onError(Response<HttpData<List<ReOrderBean>>> response) {
                        // errorData takes no arguments, so on this path the view receives neither
                        // the code nor the message.
                        mView.errorData();
                    }
                });
    }
    /**
     * This uses the same endpoint and the same success and failure handling as the JSON
     * createorder in QuotesBuyPresenter.
     */
    public void createorder(String json){
        OkGo.<HttpData<QuotesPaySuccessBean>>post(" https://www.quotes.example/nut/wxpay/createorder.do")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<QuotesPaySuccessBean>>(this,true) {
                    @Override
                    protected void _onSuccess(Response<HttpData<QuotesPaySuccessBean>> response) {
                        mView.successPay(response.body().getData());
                    }
                    // A failure shows the server's message.
                    @Override
                    protected void _onError(Response<HttpData<QuotesPaySuccessBean>> response) {
                        // When the body is null there is no server message to read, so a fixed
                        // retry text is shown instead of getMsg.
                        T.showShort(mContext, response.body() == null ? "请求失败,请重试!" : response.body().getMsg());
                    }

                });
    }

}
