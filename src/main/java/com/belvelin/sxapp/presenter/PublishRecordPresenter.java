/*
 * Loads the publish records for PublishRecordActivity. getRecord posts the caller's JSON, and the
 * callback hands back either the ReCitySearchBean list or the error details.
 */
package com.belvelin.sxapp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.activity.PublishRecordActivity;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.ReCitySearchBean;

import java.util.List;

public class PublishRecordPresenter extends BasePresenter<PublishRecordActivity> {

    /**
     * Success passes the list to successRecordList. On failure the server code and message go to
     * updateTypeId, leaving it to the view to interpret each code.
     */
    public void getRecord(String json) {
        OkGo.<HttpData<List<ReCitySearchBean>>>post("https://app.quotes.example/sxapp/mypub")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<List<ReCitySearchBean>>>(this, false) {
                    @Override
                    protected void _onSuccess(Response<HttpData<List<ReCitySearchBean>>> response) {
                        // The list is passed on as returned, whether null or empty, with no
                        // filtering here.
                        mView.successRecordList(response.body().getData());
                    }

                    @Override
                    protected void _onError(Response<HttpData<List<ReCitySearchBean>>> response) {
                        // Unlike the success path, this reads only the envelope's code and message
                        // and never its data.
                        mView.updateTypeId(response.body().getCode(), response.body().getMsg());
                    }
                });
    }
}
