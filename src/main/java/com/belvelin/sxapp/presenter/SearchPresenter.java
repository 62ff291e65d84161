/*
 * Loads type categories, hot search words and area lists for SearchActivity. It posts the caller's
 * JSON and hands each payload list straight to a view setter. No method overrides the error hook,
 * so a failure makes no call to the view.
 */
package com.belvelin.sxapp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.belvelin.sxapp.activity.SearchActivity;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.ReIconListBean;
import com.belvelin.sxapp.bean.ReSearchBean;

import java.util.List;

public class SearchPresenter extends BasePresenter<SearchActivity> {
    /**
     * Same endpoint and payload type as Search2Presenter.getList, but a failure shows no toast
     * here.
     */
    public void getList(String json) {
        PostRequest<HttpData<List<ReIconListBean>>> request = OkGo.post("https://api.metalquotes.example/type/list");
        request.upJson(json).execute(new MyJsonCallBack<HttpData<List<ReIconListBean>>>(this,false) {
            @Override
            protected void _onSuccess(Response<HttpData<List<ReIconListBean>>> response) {
                List<ReIconListBean> data = response.body().getData();
                mView.setTypeList(data);
            }
        });
    }
    /**
     * Hot words arrive as plain strings and go to getWordsSuccess in the order received.
     */
    public void getSearchWords(String json) {
        PostRequest<HttpData<List<String>>> request = OkGo.post("https://api.metalquotes.example/news/hots");
        request.upJson(json).execute(new MyJsonCallBack<HttpData<List<String>>>(this,false) {
            @Override
            protected void _onSuccess(Response<HttpData<List<String>>> response) {

                mView.getWordsSuccess(response.body().getData());
            }
        });
    }
    /**
     * Unlike the other two requests in this class, this one passes true to MyJsonCallBack.
     */
    public void getAddressList(String json) {
        PostRequest<HttpData<List<ReSearchBean>>> request = OkGo.post("https://api.metalquotes.example/news/areas");
        request.upJson(json).execute(new MyJsonCallBack<HttpData<List<ReSearchBean>>>(this,true) {
            @Override
            protected void _onSuccess(Response<HttpData<List<ReSearchBean>>> response) {
                List<ReSearchBean> data = response.body().getData();
                // A null data list is passed to setCityList unchanged.
                mView.setCityList(data);
            }
        });
    }

}
