/*
 * Sends an account cancellation request for ClearFirstActivity. On success it tells the view, and
 * on failure it shows the server's message as a toast.
 */
package com.belvelin.sxapp.presenter;

import com.luck.picture.lib.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.activity.ClearFirstActivity;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;

public class ClearFirstPresenter extends BasePresenter<ClearFirstActivity> {
    /**
     * json is posted unchanged as the request body.
     */
    public void clearAccount(String json) {
        OkGo.<HttpData<Object>>post("https://app.example/detail/cancellation")
                .upJson(json)
                .execute(new MyJsonCallBack<HttpData<Object>>(this,true){
                    @Override
                    protected void _onSuccess(Response<HttpData<Object>> response) {
                        mView.successClear();
                    }

                    @Override
                    protected void _onError(Response<HttpData<Object>> response) {
                        // The base error handling runs first, and then the server's msg is shown
                        // through the picture library's ToastUtils.
                        super._onError(response);
                        ToastUtils.showToast(mContext,response.body().getMsg());
                    }
                });
    }
}
