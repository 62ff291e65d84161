/*
 * Fetches a list of MathTypeBean entries for MathActivity by posting the caller's JSON, and passes
 * the list to successTypeList. No error handler is added here.
 */
package com.belvelin.sxapp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.activity.MathActivity;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.MathTypeBean;

import java.util.List;

public class MathPresenter extends BasePresenter<MathActivity> {

    public void getTypeList(String json) {

        OkGo.<HttpData<List<MathTypeBean>>>post("https://app.newsportal.example/news/newsenerygylist")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<List<MathTypeBean>>>(this,false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<List<MathTypeBean>>> response) {
                        // The list is passed unchecked, so the view has to handle a null data
                        // field.
                        mView.successTypeList(response.body().getData());
                    }
                });
    }
}
