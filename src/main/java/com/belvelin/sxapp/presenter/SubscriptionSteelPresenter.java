/*
 * Works like the main subscription presenter but for steel subscriptions, reporting through
 * SubscriptionSteelView. getList fetches the steel list, getTuisongList fetches the pushed ids,
 * and chooseList marks the list and filters it by the tag carried through both requests. The view
 * first gets the raw push ids through getGZList, then the filtered list through showNewsList.
 * setTsDy saves push changes and toasts the server message on failure.
 */
package com.belvelin.sxapp.presenter;

import com.luck.picture.lib.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.baseView.SubscriptionSteelView;
import com.belvelin.sxapp.bean.ReIconListBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SubscriptionSteelPresenter extends BasePresenter<SubscriptionSteelView> {

    //设置推送钢材订阅
    public void setTsDy(String jsonTuiSong){
        OkGo.<HttpData<Object>>post("https://app.steelinfo.example/sxapp/setpushsteelsubs")
                .upJson(jsonTuiSong)
                .execute(new MyJsonCallBack<HttpData<Object>>(this,false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<Object>> response) {
                        mView.updateTsdy();
                    }

                    @Override
                    protected void _onError(Response<HttpData<Object>> response) {
                        super._onError(response);
                        // The error toast shows the server's message from the response body, when
                        // there is one.
                        if (response.body() != null) ToastUtils.showToast(mContext,response.body().getMsg());
                    }
                });
    }


    //获取主订阅 开订列表，然后在匹配
    public void getList(String jsonId,String jsonTuiSong,int tag){
        // tag is not sent; it is only passed down so chooseList knows which view mode to apply.
        OkGo.<HttpData<List<ReIconListBean>>>post("https://app.steelinfo.example/sxapp/steellist")
                .upJson(jsonId)
                .execute(new MyJsonCallBack<HttpData<List<ReIconListBean>>>(this,false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<List<ReIconListBean>>> response) {
                        List<ReIconListBean> listBeans = response.body().getData();
                        getTuisongList(listBeans,jsonTuiSong,tag);
                    }
                });
    }

    //获取主订阅推送列表
    public void getTuisongList(List<ReIconListBean> list,String jsonTuiSong,int tag){

        OkGo.<HttpData<List<String>>>post("https://app.steelinfo.example/sxapp/pushsteelsubs")
                .upJson(jsonTuiSong)
                .execute(new MyJsonCallBack<HttpData<List<String>>>(this,false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<List<String>>> response) {
                        List<String> pushIds = response.body().getData();
                        // getGZList receives the full id list before any filtering, so it sees
                        // every pushed id whatever the tag.
                        mView.getGZList(pushIds);
                        chooseList(list,pushIds,tag);
                    }
                });
    }

    //筛选列表
    public void chooseList(List<ReIconListBean> list,List<String> listTs,int state){
        Observable.fromIterable(list).filter(new Predicate<ReIconListBean>() {
            @Override
            public boolean test(ReIconListBean reIconListBean) throws Exception {

                // With ids A, B and C and listTs [B], state 0 returns all three with only B
                // marked, state 1 returns only B, and state 2 returns A and C. Any other state
                // keeps every item and leaves isTuiSong unchanged. Even a dropped item has its
                // isTuiSong updated, because the beans are changed in place.
                switch (state){
                    case 0:
                        if(listTs.contains(reIconListBean.id)){
                            reIconListBean.isTuiSong = true;
                        }else{
                            reIconListBean.isTuiSong = false;
                        }
                        break;
                        //查看我推送的
                    case 1:
                        if(!listTs.contains(reIconListBean.id)){
                            reIconListBean.isTuiSong = false;
                            return false;
                        }else{
                            reIconListBean.isTuiSong = true;
                        }
                        break;
                    //查看我没推送的
                    case 2:
                        if(listTs.contains(reIconListBean.id)){
                            reIconListBean.isTuiSong = true;
                            return false;
                        }else{
                            reIconListBean.isTuiSong = false;
                        }
                        break;

                }


                return true;
            }
        }).toList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<ReIconListBean>>() {
            @Override
            public void accept(List<ReIconListBean> reIconListBeans) throws Exception {
                mView.showNewsList(reIconListBeans);
            }
        });
    }
}
