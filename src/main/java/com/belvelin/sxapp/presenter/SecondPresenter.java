/*
 * Loads the quote list for SecondFragment and shows it. When the request fails, it shows the
 * server's code and message instead.
 */
package com.belvelin.sxapp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.ReQuotesBean;
import com.belvelin.sxapp.fragment.SecondFragment;

import java.util.List;

public class SecondPresenter extends BasePresenter<SecondFragment> {
    public void getQuotesList(String json) {
        PostRequest<HttpData<List<ReQuotesBean>>> request = OkGo.post("https://api.metalquotes.example/type/freqs");
        request.upJson(json).execute(new MyJsonCallBack<HttpData<List<ReQuotesBean>>>(this,false) {
            @Override
            protected void _onSuccess(Response<HttpData<List<ReQuotesBean>>> response) {
                List<ReQuotesBean> data = response.body().getData();
                // The list goes to showTopList as received, null included.
                mView.showTopList(data);
            }

            @Override
            protected void _onError(Response<HttpData<List<ReQuotesBean>>> response) {
                // The base error handling runs before the view gets the code and message from the
                // response body.
                super._onError(response);
                mView.showError(response.body().getCode(),response.body().getMsg());
            }
        });
    }

}
