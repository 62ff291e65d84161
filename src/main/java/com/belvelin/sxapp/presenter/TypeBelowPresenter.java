/*
 * Saves main-subscription push settings and loads the subordinate categories for
 * TypeBelowActivity. setTsDy posts to the same endpoint as SubscriptionPresenter.setTsDy and
 * toasts the server message on failure. getList sends the list to the view together with the
 * response code and message on both success and failure, so the view decides the outcome in one
 * method.
 */
package com.belvelin.sxapp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.activity.TypeBelowActivity;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.ReIconListBean;
import com.belvelin.sxapp.util.T;

import java.util.List;

public class TypeBelowPresenter extends BasePresenter<TypeBelowActivity> {
    //设置推送主订阅
    public void setTsDy(String jsonTuiSong){
        OkGo.<HttpData<Object>>post("https://app.steelinfo.example/sxapp/setpushsubs")
                .upJson(jsonTuiSong)
                .execute(new MyJsonCallBack<HttpData<Object>>(this,false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<Object>> response) {
                        mView.updateTsdy();
                    }
                    @Override
                    protected void _onError(Response<HttpData<Object>> response) {
                        super._onError(response);
                        // The try/catch lets a missing body or message fail quietly, so showing
                        // the toast never throws out of the error callback.
                        try{
                            T.showShort(mContext,response.body().getMsg());
                        }catch (Exception e){

                        }
                    }
                });
    }

    //获取下属列表
    public void getList(String jsonId){
        OkGo.<HttpData<List<ReIconListBean>>>post("https://app.steelinfo.example/news/newssubordinate")
                .upJson(jsonId)
                .execute(new MyJsonCallBack<HttpData<List<ReIconListBean>>>(this,false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<List<ReIconListBean>>> response) {
                        List<ReIconListBean> listBeans = response.body().getData();
                        // The code and message are passed even on success, so the view handles
                        // both outcomes through updateTypeId.
                        mView.updateTypeId(listBeans, response.body().getCode(),response.body().getMsg());
                    }
                    @Override
                    protected void _onError(Response<HttpData<List<ReIconListBean>>> response) {
                        // On failure the list is null; the view decides what to show from the code
                        // and message. A missing body counts as code -1, as in MyJsonCallBack.
                        mView.updateTypeId(null, response.body() == null ? -1 : response.body().getCode(),
                                response.body() == null ? "请求失败" : response.body().getMsg());
                    }
                });
    }

}
