/*
 * Issues the network calls behind NewsDetailActivity. Each public method posts its caller-built
 * JSON string as the request body through OkGo. A MyJsonCallBack then unwraps the HttpData
 * envelope and hands the payload to one view method. The methods share no state beyond the
 * inherited mView, and the calls are asynchronous, so results reach the view only through those
 * callbacks, in whatever order the responses arrive. Only the two detail loads override _onError;
 * the other requests leave failures to the base callback.
 */
package com.belvelin.sxapp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.activity.NewsDetailActivity;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.LockBean;
import com.belvelin.sxapp.bean.NewsGgBean;
import com.belvelin.sxapp.bean.ReNewsDetailBean;

public class NewsDetailPresenter extends BasePresenter<NewsDetailActivity> {

    /**
     * The JSON string goes out exactly as given, with no fields added here; the ReNewsDetailBean
     * payload goes to loadingWeb.
     */
    public void getNewsDetail(String json) {
        OkGo.<HttpData<ReNewsDetailBean>>post("https://app.quotes.example/detail/api2")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<ReNewsDetailBean>>(this, true) {
                    @Override
                    protected void _onSuccess(Response<HttpData<ReNewsDetailBean>> response) {
                        mView.loadingWeb(response.body().getData());
                    }

                    @Override
                    protected void _onError(Response<HttpData<ReNewsDetailBean>> response) {
                        // Even on failure the body carries a ReNewsDetailBean, and it is that
                        // bean's content field, not getMsg, that reaches errorView along with the
                        // code.
                        mView.errorView(response.body().getCode(), response.body().getData().content);
                    }
                });
    }

    /**
     * This has the same request and error shape as getNewsDetail but a different endpoint, and
     * success goes to isLoadingContent instead, so the view can tell the two loads apart.
     */
    public void getNumNews(String json) {
        OkGo.<HttpData<ReNewsDetailBean>>post("https://app.quotes.example/detail/searchMum")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<ReNewsDetailBean>>(this, true) {
                    @Override
                    protected void _onSuccess(Response<HttpData<ReNewsDetailBean>> response) {
                        mView.isLoadingContent(response.body().getData());
                    }

                    @Override
                    protected void _onError(Response<HttpData<ReNewsDetailBean>> response) {
                        mView.errorView(response.body().getCode(), response.body().getData().content);
                    }
                });
    }

    /**
     * The LockBean payload goes to setLockSuccess; with no _onError override, a failed lock makes
     * no view call from here.
     */
    public void lockingNews(String json) {
        OkGo.<HttpData<LockBean>>post("https://app.quotes.example/detail/lockNews")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<LockBean>>(this, true) {
                    @Override
                    protected void _onSuccess(Response<HttpData<LockBean>> response) {
                        mView.setLockSuccess(response.body().getData());
                    }
                });
    }

    /**
     * setScNews and cacelScNews are a pair. The view's collect image is switched only after the
     * server answers with success, to true here and to false in cacelScNews, and the Object
     * payload is never read.
     */
    public void setScNews(String json) {
        OkGo.<HttpData<Object>>post("https://app.quotes.example/detail/collect")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<Object>>(this, true) {
                    @Override
                    protected void _onSuccess(Response<HttpData<Object>> response) {
                        mView.setScImg(true);
                    }
                });
    }

    public void cacelScNews(String json) {
        OkGo.<HttpData<Object>>post("https://app.quotes.example/detail/delCollect")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<Object>>(this, true) {
                    @Override
                    protected void _onSuccess(Response<HttpData<Object>> response) {
                        mView.setScImg(false);
                    }
                });
    }

    /**
     * Only success matters here: the returned String is not read, and succeessCallPhone takes no
     * arguments.
     */
    public void callPhoneState(String json) {
        OkGo.<HttpData<String>>post("https://app.quotes.example/detail/insternum")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<String>>(this, true) {
                    @Override
                    protected void _onSuccess(Response<HttpData<String>> response) {
                        mView.succeessCallPhone();
                    }
                });
    }

    /**
     * Fetches the advertisement data for the detail page and hands the NewsGgBean to
     * successGgData.
     */
    public void getDetailGG(String json) {
        OkGo.<HttpData<NewsGgBean>>post("https://app.quotes.example/sxapp/newsadvertisement")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<NewsGgBean>>(this, true) {
                    @Override
                    protected void _onSuccess(Response<HttpData<NewsGgBean>> response) {
                        mView.successGgData(response.body().getData());
                    }
                });
    }
}
