/*
 * Serves the news detail screen in NewDetails2Fragment. It loads the article, a number, the detail
 * ad and the VIP state, sends the call-state request, locks news, and adds or removes the news
 * from the collection. Each method posts the caller's JSON and forwards the result to one view
 * method. Only getNewsDetail and getNumNews report errors, passing the server code and the
 * returned content to errorView. setScNews and cacelScNews both drive setScImg, with true after
 * adding and false after removing, so the icon changes only once the server confirms.
 */
package com.belvelin.sxapp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.LockBean;
import com.belvelin.sxapp.bean.NewsGgBean;
import com.belvelin.sxapp.bean.ReNewsDetailBean;
import com.belvelin.sxapp.bean.UserBean;
import com.belvelin.sxapp.fragment.NewDetails2Fragment;

public class NewsDetail2Presenter extends BasePresenter<NewDetails2Fragment> {

    /**
     * 获取新闻详情
     */

    public void getNewsDetail(String json) {
        OkGo.<HttpData<ReNewsDetailBean>>post("https://app.newsportal.example/detail/api2")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<ReNewsDetailBean>>(this, true) {
                    @Override
                    protected void _onSuccess(Response<HttpData<ReNewsDetailBean>> response) {
                        ReNewsDetailBean data = response.body().getData();
                        // The detail is handed to loadingWeb as returned, including null.
                        mView.loadingWeb(data);
                    }

                    @Override
                    protected void _onError(Response<HttpData<ReNewsDetailBean>> response) {
                        // The error path reads content from the data object, so it depends on the
                        // server sending data along with the error code.
                        mView.errorView(response.body().getCode(),response.body().getData().content);
                    }
                });
    }

    /**
     * 获取号码
     */
    public void getNumNews(String json) {
        OkGo.<HttpData<ReNewsDetailBean>>post("https://app.newsportal.example/detail/searchMum")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<ReNewsDetailBean>>(this, true) {
                    @Override
                    protected void _onSuccess(Response<HttpData<ReNewsDetailBean>> response) {
                        // Success goes to isLoadingContent rather than loadingWeb, with the data
                        // forwarded as returned.
                        mView.isLoadingContent(response.body().getData());
                    }

                    @Override
                    protected void _onError(Response<HttpData<ReNewsDetailBean>> response) {
                        mView.errorView(response.body().getCode(),response.body().getData().content);
                    }
                });
    }


    /**
     * Posts the given JSON and, on success, calls succeessCallPhone. The returned string is never
     * read, and a failure reaches no view method.
     */
    public void callPhoneState(String json) {
        OkGo.<HttpData<String>>post("https://app.newsportal.example/detail/insternum")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<String>>(this, true) {
                    @Override
                    protected void _onSuccess(Response<HttpData<String>> response) {
                        mView.succeessCallPhone();
                    }
                });
    }

    //广告
    public void getDetailGG(String json) {
        OkGo.<HttpData<NewsGgBean>>post("https://app.newsportal.example/sxapp/newsadvertisement")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<NewsGgBean>>(this, true) {
                    @Override
                    protected void _onSuccess(Response<HttpData<NewsGgBean>> response) {
                        // The ad data goes to successGgData as returned; errors produce no view
                        // callback.
                        mView.successGgData(response.body().getData());
                    }
                });
    }

    //锁定新闻
    public void lockingNews(String json) {
        OkGo.<HttpData<LockBean>>post("https://app.newsportal.example/detail/lockNews")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<LockBean>>(this, true) {
                    @Override
                    protected void _onSuccess(Response<HttpData<LockBean>> response) {
                        // The returned LockBean is handed to setLockSuccess as is.
                        mView.setLockSuccess(response.body().getData());
                    }
                });
    }

    //收藏新闻
    public void setScNews(String json) {
        OkGo.<HttpData<Object>>post("https://app.newsportal.example/detail/collect")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<Object>>(this, true) {
                    @Override
                    protected void _onSuccess(Response<HttpData<Object>> response) {
                        mView.setScImg(true);
                    }
                });
    }

    //取消收藏新闻
    public void cacelScNews(String json) {
        OkGo.<HttpData<Object>>post("https://app.newsportal.example/detail/delCollect")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<Object>>(this, true) {
                    @Override
                    protected void _onSuccess(Response<HttpData<Object>> response) {
                        mView.setScImg(false);
                    }
                });
    }

    //获取vip状态
    public void getVipState(String json) {
        // Sends the same request as MinePresenter.getVipState, but delivers the UserBean to this
        // fragment's successData.
        OkGo.<HttpData<UserBean>>post("https://app.newsportal.example/detail/getVipstate")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<UserBean>>(this,false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<UserBean>> response) {
                        mView.successData(response.body().getData());
                    }
                });
    }
}
