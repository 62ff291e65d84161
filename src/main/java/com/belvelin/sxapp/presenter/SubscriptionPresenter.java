/*
 * Loads the main subscription categories, marks which ones the user receives pushes for, and shows
 * the merged list in SubscriptionActivity. It also saves push-subscription changes. Loading is a
 * chain: getList fetches the categories, and its success calls getTuisongList with the same push
 * JSON. That success calls chooseList, which matches each category id against the returned push
 * ids. Each step runs only from the previous step's _onSuccess, so a failed request stops the
 * chain before showNewsList.
 */
package com.belvelin.sxapp.presenter;

import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.activity.SubscriptionActivity;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.ReIconListBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SubscriptionPresenter extends BasePresenter<SubscriptionActivity> {
    //设置推送主订阅
    public void setTsDy(String jsonTuiSong){
        // On success updateTsdy is called with no data; on failure the base error handling runs
        // first and the response message is then logged.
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
                        Log.e("info",response.message());
                    }
                });
    }

    //获取主订阅 开订列表，然后在匹配
    public void getList(String jsonId,String jsonTuiSong){
        // Only jsonId is sent here; jsonTuiSong is carried along for the second request.
        OkGo.<HttpData<List<ReIconListBean>>>post("https://app.steelinfo.example/type/list")
                .upJson(jsonId)
                .execute(new MyJsonCallBack<HttpData<List<ReIconListBean>>>(this,false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<List<ReIconListBean>>> response) {
                        List<ReIconListBean> listBeans = response.body().getData();
                        getTuisongList(listBeans,jsonTuiSong);
                    }
                });
    }

    //获取主订阅推送列表
    public void getTuisongList(List<ReIconListBean> list,String jsonTuiSong){

        OkGo.<HttpData<List<String>>>post("https://app.steelinfo.example/sxapp/pushsubs")
                .upJson(jsonTuiSong)
                .execute(new MyJsonCallBack<HttpData<List<String>>>(this,false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<List<String>>> response) {
                        List<String> pushIds = response.body().getData();
                        chooseList(list,pushIds);
                    }
                });
    }

    //筛选列表
    public void chooseList(List<ReIconListBean> list,List<String> listTs){
        // The filter keeps every item and is used for its side effect: each bean's isTuiSong is
        // set in place, true when its id appears in listTs. For example, ids A, B and C with
        // listTs [B] returns all three beans with only B marked. Both lists must be non-null,
        // because fromIterable and contains are called on them.
        Observable.fromIterable(list).filter(new Predicate<ReIconListBean>() {
            @Override
            public boolean test(ReIconListBean reIconListBean) throws Exception {

                if(listTs.contains(reIconListBean.id)){
                    reIconListBean.isTuiSong = true;
                }else{
                    reIconListBean.isTuiSong = false;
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
