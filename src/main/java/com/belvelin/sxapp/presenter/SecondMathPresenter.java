/*
 * Fetches one SecondMathObject for SecondMathFragment from the caller's JSON and passes it to
 * successSecondtList.
 */
package com.belvelin.sxapp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.SecondMathObject;
import com.belvelin.sxapp.fragment.math.SecondMathFragment;

public class SecondMathPresenter  extends BasePresenter<SecondMathFragment> {

    public void getSecondMathList(String json) {
        PostRequest<HttpData<SecondMathObject>> request = OkGo.post("https://api.metalquotes.example/news/newsenerygybyspeguxispeid");
        // Only the success path is handled. With no error override, a failed request makes no call
        // to the fragment, and the payload is passed on even if it is null.
        request.upJson(json).execute(new MyJsonCallBack<HttpData<SecondMathObject>>(this,false) {
            @Override
            protected void _onSuccess(Response<HttpData<SecondMathObject>> response) {
                mView.successSecondtList(response.body().getData());
            }
        });
    }
}
