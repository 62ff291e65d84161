/*
 * Loads a list for FirstMathFragment, the one fragment view among these presenters. It posts
 * caller-built JSON and hands the FirstMathBean list to successFirstList.
 */
package com.belvelin.sxapp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.FirstMathBean;
import com.belvelin.sxapp.fragment.math.FirstMathFragment;

import java.util.List;

public class FirstMathPresenter extends BasePresenter<FirstMathFragment> {
    public void getFirstMathList(String json) {
        OkGo.<HttpData<List<FirstMathBean>>>post("https://app.example/news/newsenerygybyspeid")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<List<FirstMathBean>>>(this,false){
                    // Only success is overridden, so failures get MyJsonCallBack's default
                    // handling and the fragment is not called.
                    @Override
                    protected void _onSuccess(Response<HttpData<List<FirstMathBean>>> response) {
                        mView.successFirstList(response.body().getData());
                    }
                });
    }
}
