/*
 * Fetches third-level categories for a given second-level parameter and passes the server's
 * ThirdMathObject to ThirdMathFragment.
 */
package com.belvelin.sxapp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.ThirdMathObject;
import com.belvelin.sxapp.fragment.math.ThirdMathFragment;

public class ThirdMathPresenter extends BasePresenter<ThirdMathFragment> {


    //根据二级参数，得到三级菜单的分类
    public void getThirdMathList(String jsonData){
        OkGo.<HttpData<ThirdMathObject>>post("https://app.steelinfo.example/news/newsenerygybyspesanyuan").upJson(jsonData).execute(new MyJsonCallBack<HttpData<ThirdMathObject>>(this,false) {
            @Override
            protected void _onSuccess(Response<HttpData<ThirdMathObject>> response) {
                // The data is passed on as received, including null; failures get only
                // MyJsonCallBack's own handling.
                mView.successThirdtList(response.body().getData());

            }
        });
    }


}
