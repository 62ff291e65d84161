/*
 * Loads the home screen's content for HomeFragment: the top banner, the icon list, the latest
 * news, the column ads, a notice and hot news, each from its own endpoint. It also sends
 * push-subscription changes. Each method posts the caller's JSON body through OkGo and hands the
 * parsed data to a matching show or success method on the attached view. The requests are
 * independent and asynchronous, so their results can reach the view in any order, and none of them
 * waits for another to finish.
 */
package com.belvelin.sxapp.presenter;

import com.luck.picture.lib.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.GongGaoBean;
import com.belvelin.sxapp.bean.HotNewsBean;
import com.belvelin.sxapp.bean.ReBannerBean;
import com.belvelin.sxapp.bean.ReIconListBean;
import com.belvelin.sxapp.bean.ReNewsBean;
import com.belvelin.sxapp.fragment.HomeFragment;

import java.util.List;

public class HomePresenter extends BasePresenter<HomeFragment> {

    /**
     * 顶部滚轮
     */
    public void getBanner(String json) {
        // The response is a wrapper object, and only its banners list reaches the view.
        OkGo.<HttpData<ReBannerBean>>post("https://app.newsportal.example/sxapp/banner_g")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<ReBannerBean>>(this,false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<ReBannerBean>> response) {
                        // A missing data object still produces a call, with null, so the view is
                        // always told how to update the banner.
                        if (response.body().getData() != null) {
                            mView.showBanner(response.body().getData().banners);
                        }else {
                            mView.showBanner(null);
                        }
                    }
                });
    }

    /**
     * 图标列表
     */
    public void getList(String json) {
        OkGo.<HttpData<List<ReIconListBean>>>post("https://app.newsportal.example/type/list")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<List<ReIconListBean>>>(this,false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<List<ReIconListBean>>> response) {
                        // The list goes to the view unchecked, so showIconList has to accept null
                        // or an empty list.
                        List<ReIconListBean> data = response.body().getData();
                        mView.showIconList(data);
                    }
                });
    }

    /**
     * 首页列表
     */
    public void getNewsList(String json) {
        OkGo.<HttpData<List<ReNewsBean>>>post("https://app.newsportal.example/sxapp/latestNews")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<List<ReNewsBean>>>(this,false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<List<ReNewsBean>>> response) {
                        // The latest-news list is forwarded as returned, including null, to
                        // showNewsList.
                        List<ReNewsBean> data = response.body().getData();
                        mView.showNewsList(data);
                    }
                });
    }

    /**
     * 广告
     */
    public void getBannerGG(String json) {
        OkGo.<HttpData<List<ReBannerBean.Banners>>>post("https://app.newsportal.example/sxapp/columnbanner")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<List<ReBannerBean.Banners>>>(this,false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<List<ReBannerBean.Banners>>> response) {
                        try {
                            // An exception while reading the body, such as a null body, is caught
                            // and becomes showBannerGG(null), so a successful response always
                            // reaches the view.
                            List<ReBannerBean.Banners> data = response.body().getData();
                            mView.showBannerGG(data);
                        }catch (Exception e){
                            mView.showBannerGG(null);
                        }
                    }
                });
    }

    /**
     * 公告
     */
    public void getGongGao(String json) {
        OkGo.<HttpData<List<GongGaoBean>>>post("https://app.newsportal.example/sxapp/notice")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<List<GongGaoBean>>>(this,false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<List<GongGaoBean>>> response) {
                        // Only the first notice counts, and it is shown only when its value equals
                        // "1". A null or empty list, or any other value, leaves the view
                        // untouched. For example, if the first item has "0" and a later item has
                        // "1", nothing is shown.
                        List<GongGaoBean> data = response.body().getData();
                        if (data != null&&data.size() > 0) {
                            if ("1".equals(data.get(0).value)) {
                                mView.successGongGao(data.get(0));
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the hot news list and passes it to successHotNews as returned, including null.
     */
    public void getHotNews(String json) {
        OkGo.<HttpData<List<HotNewsBean>>>post("https://app.newsportal.example/detail/hotnewslist")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<List<HotNewsBean>>>(this,false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<List<HotNewsBean>>> response) {
                        List<HotNewsBean> data = response.body().getData();
                        mView.successHotNews(data);
                    }
                });

    }

    /**
     * postion is not part of the request. It is only passed back to updateTsdy so the view knows
     * which item to refresh after the server accepts the change.
     */
    public void setTsDy(int postion,String json){
        OkGo.<HttpData<Object>>post("https://app.newsportal.example/sxapp/setpushsteelsubs")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<Object>>(this,false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<Object>> response) {
                        mView.updateTsdy(postion);
                    }

                    @Override
                    protected void _onError(Response<HttpData<Object>> response) {
                        // The base error handling runs first, and then the server's message is
                        // shown as a toast.
                        super._onError(response);
                        ToastUtils.showToast(mContext,response.body().getMsg());
                    }
                });
    }
}
