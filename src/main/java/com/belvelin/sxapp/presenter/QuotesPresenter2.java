/*
 * Posts JSON requests for QuotesFragment2 and routes each result to a fragment callback. There are
 * four requests: banner data, ReCityListBean data, the price detail list and a subscription
 * toggle. Each method sends the caller's JSON string unchanged and passes the parsed HttpData
 * payload to mView from MyJsonCallBack's success or error hook. getQuotesGG carries its type
 * argument through the anonymous callback so the fragment can tell which request a result belongs
 * to.
 */
package com.belvelin.sxapp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.ReBannerGGBean;
import com.belvelin.sxapp.bean.ReCityListBean;
import com.belvelin.sxapp.bean.ReDetailsBean;
import com.belvelin.sxapp.fragment.QuotesFragment2;

import java.util.List;

public class QuotesPresenter2  extends BasePresenter<QuotesFragment2> {

    /**
     * type is final so the anonymous callback can capture it. It is passed back untouched on both
     * success and failure, so several banner requests can run at once and still be told apart.
     */
    public void getQuotesGG(String json,final int type) {
        PostRequest<HttpData<ReBannerGGBean>> request = OkGo.post("https://api.metalquotes.example/sxapp/getpricebanner");
        request.upJson(json).execute(new MyJsonCallBack<HttpData<ReBannerGGBean>>(this,false) {
            @Override
            protected void _onSuccess(Response<HttpData<ReBannerGGBean>> response) {
                ReBannerGGBean data = response.body().getData();
                // Only the resultz field of the payload reaches the view.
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
     * There is no error override, so a failed request makes no call to the view from this method,
     * and only MyJsonCallBack's own error handling runs.
     */
    public void getCityList(String json) {
        PostRequest<HttpData<ReCityListBean>> request = OkGo.<HttpData<ReCityListBean>>post("https://api.metalquotes.example/detail/priceConditions2");
        request.upJson(json).execute(new MyJsonCallBack<HttpData<ReCityListBean>>(this,false) {

            @Override
            protected void _onSuccess(Response<HttpData<ReCityListBean> > response) {

                mView.showCityData(response.body().getData());
            }

        });
    }

    public void getDetailList(String json) {
        PostRequest<HttpData<List<ReDetailsBean>>> request = OkGo.<HttpData<List<ReDetailsBean>>>post("https://api.metalquotes.example/detail/prices");
        request.upJson(json).execute(new MyJsonCallBack<HttpData<List<ReDetailsBean>>>(this,false) {

            @Override
            protected void _onSuccess(Response<HttpData<List<ReDetailsBean>>> response) {
                mView.showDetailList(response.body().getData());
            }

            @Override
            protected void _onError(Response<HttpData<List<ReDetailsBean>>> response) {
                super._onError(response);
                mView.showError(response.body().getCode(),response.body().getMsg());
            }
        });
    }

    public void setOnOff(String json) {
        PostRequest<HttpData<Object>> request = OkGo.<HttpData<Object>>post("https://api.metalquotes.example/detail/subscribeprices");
        request.upJson(json).execute(new MyJsonCallBack<HttpData<Object>>(this, false) {

            @Override
            protected void _onSuccess(Response<HttpData<Object>> response) {
                // A request that completes can still carry a server result that is not ok. That
                // case calls the same errorOnOff as a failed request, so the view sees a single
                // failure path.
                if(response.body().isOk()){
                    mView.successOnOff();
                }else{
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
