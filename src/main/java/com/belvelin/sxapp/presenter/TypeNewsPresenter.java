/*
 * Backs TypeNewsActivity with several independent requests. They load banners, the news list and
 * detail content, record a number lookup, save steel push settings, and load provinces and cities.
 * Each method posts the caller's JSON and reports to one view method, and none of them depends on
 * another having run first. Error handling differs per method: some call the base handler, some
 * only notify the view, and getNewsList does both.
 */
package com.belvelin.sxapp.presenter;

import com.luck.picture.lib.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.activity.TypeNewsActivity;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.ProviceBean;
import com.belvelin.sxapp.bean.ReBannerBean;
import com.belvelin.sxapp.bean.ReCityBean;
import com.belvelin.sxapp.bean.ReNewsBean;
import com.belvelin.sxapp.bean.ReNewsDetailBean;
import com.belvelin.sxapp.util.T;

import java.util.List;

public class TypeNewsPresenter extends BasePresenter<TypeNewsActivity> {
    //获取轮播图
    public void getBanner(String jsonData){
        OkGo.<HttpData<ReBannerBean>>post("https://app.steelinfo.example/news/banner")
                .upJson(jsonData)
                .execute(new MyJsonCallBack<HttpData<ReBannerBean>>(this,false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<ReBannerBean>> response) {
                        // When data is null, showBanner still runs with null so the view can react
                        // to an empty result; the banners field itself may also be null.
                        if(response.body().getData() != null){
                            mView.showBanner(response.body().getData().banners);
                        }else{
                            mView.showBanner(null);
                        }

                    }
                });
    }

    //获取资讯列表
    public void getNewsList(String jsonList){
        OkGo.<HttpData<List<ReNewsBean>>>post("https://app.steelinfo.example/news/list")
                .upJson(jsonList)
                .execute(new MyJsonCallBack<HttpData<List<ReNewsBean>>>(this,false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<List<ReNewsBean>>> response) {
                        List<ReNewsBean> newsBeans = response.body().getData();
                        mView.showNewsList(newsBeans);
                    }
                    @Override
                    protected void _onError(Response<HttpData<List<ReNewsBean>>> response) {
                        // This override does not call super._onError, so only errorData runs on
                        // failure.
                        mView.errorData();
                    }
                });
    }



    //获取详情列表
    public void getNumNews(String json){
        OkGo.<HttpData<ReNewsDetailBean>>post("https://app.steelinfo.example/detail/searchMum")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<ReNewsDetailBean>>(this,true) {
                    @Override
                    protected void _onSuccess(Response<HttpData<ReNewsDetailBean>> response) {
                        // isLoadingContent receives the detail bean as returned, which may be
                        // null.
                        mView.isLoadingContent(response.body().getData());
                    }
                    @Override
                    protected void _onError(Response<HttpData<ReNewsDetailBean>> response) {
                        // On failure the detail content is still read from the response data and
                        // passed with the code to errorView. A missing body counts as code -1, as
                        // in MyJsonCallBack.
                        mView.errorView(response.body() == null ? -1 : response.body().getCode(),
                                response.body() == null || response.body().getData() == null ? "" : response.body().getData().content);
                    }
                });
    }

    //获取数字号码
    public void callPhoneState(String json){
        // The string returned by the server is not used; success only triggers successNum.
        OkGo.<HttpData<String>>post("https://app.steelinfo.example/detail/insternum").upJson(json).execute(new MyJsonCallBack<HttpData<String>>(this,true) {
            @Override
            protected void _onSuccess(Response<HttpData<String>> response) {
                mView.successNum();
            }

        });
    }

    //设置推送钢材订阅
    public void setTsDy(int position,String jsonTuiSong){
        // Posts to the same endpoint as SubscriptionSteelPresenter.setTsDy, and hands position
        // back so the view can update the matching row.
        OkGo.<HttpData<Object>>post("https://app.steelinfo.example/sxapp/setpushsteelsubs")
                .upJson(jsonTuiSong)
                .execute(new MyJsonCallBack<HttpData<Object>>(this,false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<Object>> response) {
                        mView.updateTsdy(position);
                    }

                    @Override
                    protected void _onError(Response<HttpData<Object>> response) {
                        super._onError(response);
                        if (response.body() != null) ToastUtils.showToast(mContext,response.body().getMsg());
                    }
                });
    }

    //获取当前省份下的城市集合列表
    public void getProvice(String jsonData){
        OkGo.<HttpData<List<ProviceBean>>>post("https://app.steelinfo.example/news/homesearchbypeivince")
                .upJson(jsonData)
                .execute(new MyJsonCallBack<HttpData<List<ProviceBean>>>(this,false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<List<ProviceBean>>> response) {
                        List<ProviceBean> listBeans = response.body().getData();
                        // A null or empty list leaves the view untouched, and showProvice is
                        // always called with true from here.
                        if(listBeans != null && listBeans.size()>0){
                            mView.showProvice(listBeans,true);
                        }

                    }
                    @Override
                    protected void _onError(Response<HttpData<List<ProviceBean>>> response) {
                        // This failure toast uses getContext() and a fixed text instead of the
                        // server's message.
                        T.showShort(getContext(),"热门城市载入失败");
                    }
                });
    }

    //获取城市列表
    public void getCityList(String jsonData){
        OkGo.<HttpData<List<ReCityBean>>>post("https://app.steelinfo.example/news/provinceAndcity")
                .upJson(jsonData)
                .execute(new MyJsonCallBack<HttpData<List<ReCityBean>>>(this,false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<List<ReCityBean>>> response) {
                        List<ReCityBean> listBeans = response.body().getData();
                        // The city list goes to the view as received, including null or empty.
                        mView.successCityList(listBeans);
                    }
                });
    }
}
