/*
 * Serves CitySearchActivity with two independent lookups, each posting a caller-built JSON string.
 * getCityList fetches the province and city list as ReCityBean items, and getData fetches search
 * results as ReCitySearchBean items. Each success hands the list from the reply's data straight to
 * the matching view method, and neither overrides the error path.
 */
package com.belvelin.sxapp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.activity.CitySearchActivity;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.ReCityBean;
import com.belvelin.sxapp.bean.ReCitySearchBean;

import java.util.List;

public class CitySearchPresenter extends BasePresenter<CitySearchActivity> {

    /**
     * Loads the province and city list; json is posted verbatim as the body.
     */
    public void getCityList(String json) {
        OkGo.<HttpData<List<ReCityBean>>>post("https://app.example/news/provinceAndcity")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<List<ReCityBean>>>(this,false){
                    // The list is passed on exactly as returned, with no check for null or an
                    // empty list.
                    @Override
                    protected void _onSuccess(Response<HttpData<List<ReCityBean>>> response) {
                        mView.successCityList(response.body().getData());
                    }
                });

    }

    /**
     * Runs the news search, building its callback with true where getCityList passes false.
     */
    public void getData(String json) {
        OkGo.<HttpData<List<ReCitySearchBean>>>post("https://app.example/news/searchNewsList")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<List<ReCitySearchBean>>>(this,true){
                    @Override
                    protected void _onSuccess(Response<HttpData<List<ReCitySearchBean>>> response) {
                        mView.successData(response.body().getData());
                    }
                });
    }
}
