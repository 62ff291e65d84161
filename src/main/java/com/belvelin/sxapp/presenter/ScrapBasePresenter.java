/*
 * Requests the filter options for the scrap base screen and passes the parsed ReScrapBean to
 * ScrapBase2Activity.setSearchDatas.
 */
package com.belvelin.sxapp.presenter;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.belvelin.sxapp.activity.ScrapBase2Activity;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.ReScrapBean;
import com.belvelin.sxapp.bean.RequestBean;
import com.belvelin.sxapp.util.T;

public class ScrapBasePresenter extends BasePresenter<ScrapBase2Activity> {
    public void getSteelbasesearch() {
        // The body is a RequestBean built with its no-argument constructor and serialized by Gson,
        // so the server gets whatever fields that constructor sets.
        RequestBean bean = new RequestBean();
        Gson gson = new Gson();
        PostRequest<HttpData<ReScrapBean>> request = OkGo.post("https://api.metalquotes.example/news/getsteelbasesearch");
        request.upJson(gson.toJson(bean)).execute(new MyJsonCallBack<HttpData<ReScrapBean>>(this,false) {
            @Override
            protected void _onSuccess(Response<HttpData<ReScrapBean>> response) {
                // Any exception thrown while reading the body or updating the view is swallowed,
                // so a bad payload leaves the screen unchanged.
                try{
                    ReScrapBean data = response.body().getData();
                    mView.setSearchDatas(data);
                }catch (Exception e){}
            }

            @Override
            protected void _onError(Response<HttpData<ReScrapBean>> response) {
                // Failure shows a fixed toast: "Failed to get filter conditions".
                T.showShort(getContext(),"筛选条件获取失败");
            }
        });
    }
}
