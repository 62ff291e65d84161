/*
 * Posts a caller-built JSON body to the banner H5 endpoint and passes the returned
 * ReBannerDetailBean to BannerWebViewActivity.
 */
package com.belvelin.sxapp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.activity.BannerWebViewActivity;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.ReBannerDetailBean;

public class BannerWebViewPresenter extends BasePresenter<BannerWebViewActivity> {
    /**
     * json is posted as the body unchanged.
     */
    public void getBanner(String json) {
        OkGo.<HttpData<ReBannerDetailBean>>post("https://app.example/sxapp/getbannerh5")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<ReBannerDetailBean>>(this,false){
                    // Only success is overridden, so a failed reply never reaches successData and
                    // is left to MyJsonCallBack's own error handling.
                    @Override
                    protected void _onSuccess(Response<HttpData<ReBannerDetailBean>> response) {
                        mView.successData(response.body().getData());
                    }
                });
    }
}
