/*
 * Supplies QuotesCountFragment with chart data and a news list. getQuotesCount and getNewsMsg each
 * post the caller's JSON, and the view is updated only when the payload it needs is present. Both
 * failure handlers defer entirely to the base callback.
 */
package com.belvelin.sxapp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.NewsBean;
import com.belvelin.sxapp.bean.QuotesCountBean;
import com.belvelin.sxapp.fragment.QuotesCountFragment;

import java.util.List;

public class QuotesCountPresenter extends BasePresenter<QuotesCountFragment> {

    public void getQuotesCount(String json) {
        OkGo.<HttpData<QuotesCountBean>>post("https://app.quotes.example/detail/getchart")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<QuotesCountBean>>(this, false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<QuotesCountBean>> response) {
                        QuotesCountBean data = response.body().getData();
                        // The chart is pushed only when both the bean and its today field exist.
                        // Any other response is dropped without telling the view.
                        if (null != data
                                && null != data.today) {
                            mView.setData(data);
                        }
                    }
                    @Override
                    protected void _onError(Response<HttpData<QuotesCountBean>> response) {
                        // Overriding only to call super leaves the base error handling unchanged.
                        super._onError(response);
                    }
                });
    }

    public void getNewsMsg(String json) {
        OkGo.<HttpData<List<NewsBean>>>post("https://app.quotes.example/news/list")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<List<NewsBean>>>(this, false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<List<NewsBean>>> response) {
                        // A null list is skipped, but an empty one is still passed to setNewsData.
                        if(null != response.body().getData()){
                            mView.setNewsData(response.body().getData());
                        }
                    }

                    @Override
                    protected void _onError(Response<HttpData<List<NewsBean>>> response) {
                        super._onError(response);
                    }
                });
    }
}
