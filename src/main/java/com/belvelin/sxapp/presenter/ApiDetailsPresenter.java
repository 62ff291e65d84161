/*
 * Fetches one news detail for NewsDetail2Activity. It reads req_token from the D store and wraps
 * it with the news id in RNewsDetailBean. It then serializes that with Gson and posts it with
 * OkGo. Both callback outcomes end in the view's updateTypeId, so the activity has a single entry
 * point for success and failure alike.
 */
package com.belvelin.sxapp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.activity.NewsDetail2Activity;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.RNewsDetailBean;
import com.belvelin.sxapp.bean.ReNewsDetailBean;
import com.belvelin.sxapp.util.D;

public class ApiDetailsPresenter extends BasePresenter<NewsDetail2Activity> {
    /**
     * Sends the stored req_token with nid as a Gson-serialized RNewsDetailBean and reports the
     * reply to the view.
     */
    public void getDetailsData(String nid) {
        // Logs at error level whether the activity is already finishing when the request starts.
        Log.e("info","isFinishIng：："+mContext.isFinishing());
        // An empty string is the default when no token has been stored, so the request still goes
        // out in that case.
        String req_token = D.getInstance(mContext).getString("req_token","");
        RNewsDetailBean rNewsDetailBean = new RNewsDetailBean(req_token,nid);
        String json = new Gson().toJson(rNewsDetailBean);
        OkGo.<HttpData<ReNewsDetailBean>>post("https://app.example/detail/api2")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<ReNewsDetailBean>>(this,false){
                    @Override
                    protected void _onError(Response<HttpData<ReNewsDetailBean>> response) {
                        // A failure carries no ids, so null goes in the first slot and the reply's
                        // data.content takes the message slot.
                        mView.updateTypeId(null,response.body().getCode(),response.body().getData().content);
                    }

                    @Override
                    protected void _onSuccess(Response<HttpData<ReNewsDetailBean>> response) {
                       // On success the view gets the t0ids from the reply data, together with the
                       // code and the server msg.
                       mView.updateTypeId(response.body().getData().t0ids,response.body().getCode(),response.body().getMsg());
                    }
                });
    }
}
