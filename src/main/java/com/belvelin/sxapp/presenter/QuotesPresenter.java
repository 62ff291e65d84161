/*
 * Serves QuotesFragment's price screen. It loads the top quote list, a banner, the city data and
 * the detailed price list, and it toggles a price subscription. Each method posts the caller's
 * JSON, unwraps the HttpData envelope and calls one view method per outcome. The two list loads
 * share showError for failures, so that call alone does not tell the view which list failed.
 * setOnOff repeats QuotesDataPresenter.setOnOff against the same endpoint.
 */
package com.belvelin.sxapp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.ReBannerGGBean;
import com.belvelin.sxapp.bean.ReCityListBean;
import com.belvelin.sxapp.bean.ReDetailsBean;
import com.belvelin.sxapp.bean.ReQuotesBean;
import com.belvelin.sxapp.fragment.QuotesFragment;

import java.util.List;

public class QuotesPresenter extends BasePresenter<QuotesFragment> {

    /**
     * Fills the top list through showTopList. Failures run the base handling first and then pass
     * the code and message to showError.
     */
    public void getQuotesList(String json){
        OkGo.<HttpData<List<ReQuotesBean>>>post("https://app.quotes.example/type/freqs")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<List<ReQuotesBean>>>(this,false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<List<ReQuotesBean>>> response) {
                        List<ReQuotesBean> data = response.body().getData();
                        mView.showTopList(data);
                    }

                    @Override
                    protected void _onError(Response<HttpData<List<ReQuotesBean>>> response) {
                        super._onError(response);
                        mView.showError(response.body().getCode(),response.body().getMsg());
                    }
                });
    }
    /**
     * type is not sent in the request. The callback captures it and echoes it to getVipGGSuccess
     * or getVipGGFail, so two calls running at once, one with type 1 and one with type 2, are told
     * apart only by this value.
     */
    public void getQuotesGG(String json,int type) {
        OkGo.<HttpData<ReBannerGGBean>>post("https://app.quotes.example/sxapp/getpricebanner")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<ReBannerGGBean>>(this, false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<ReBannerGGBean>> response) {
                        ReBannerGGBean data = response.body().getData();
                        // Only the bean's resultz field is forwarded, not the whole
                        // ReBannerGGBean.
                        mView.getVipGGSuccess(data.resultz,type);
                    }
                    @Override
                    protected void _onError(Response<HttpData<ReBannerGGBean>> response) {
                        super._onError(response);
                        mView.getVipGGFail(type);
                    }
                });
    }
    /**
     * Passes the ReCityListBean straight to showCityData. With no _onError override, failures
     * reach only the base callback.
     */
    public void getCityList(String json){
        OkGo.<HttpData<ReCityListBean>>post("https://app.quotes.example/detail/priceConditions2")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<ReCityListBean>>(this,false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<ReCityListBean>> response) {

                        mView.showCityData(response.body().getData());
                    }
                });
    }
    /**
     * Mirrors getQuotesList for the detailed price list, ending in showDetailList or showError.
     */
    public void getDetailList(String json){
        OkGo.<HttpData<List<ReDetailsBean>>>post("https://app.quotes.example/detail/prices")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<List<ReDetailsBean>>>(this,false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<List<ReDetailsBean>>> response) {
                        List<ReDetailsBean> data = response.body().getData();
                        mView.showDetailList(data);
                    }

                    @Override
                    protected void _onError(Response<HttpData<List<ReDetailsBean>>> response) {
                        super._onError(response);
                        mView.showError(response.body().getCode(),response.body().getMsg());
                    }
                });
    }
    public void setOnOff(String json){
        OkGo.<HttpData<Object>>post("https://app.quotes.example/detail/subscribeprices")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<Object>>(this, false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<Object>> response) {
                        // As in QuotesDataPresenter, a non-ok envelope on the success path is
                        // reported through errorOnOff, the same call a failed request makes.
                        if(response.body().isOk()){
                            mView.successOnOff();
                        }else {
                            mView.errorOnOff();
                        }
                    }

                    @Override
                    protected void _onError(Response<HttpData<Object>> response) {
                        super._onError(response);
                        mView.errorOnOff();
                    }
                });
    }
}
