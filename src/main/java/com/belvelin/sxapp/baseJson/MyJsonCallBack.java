/*
 * Base OkGo callback that parses each JSON response with Gson into the subclass's type argument,
 * then routes the result by the server's code field. onStart tags the request with the presenter
 * and, unless disabled, raises the activity's loading count; onFinish and onError lower it.
 * onSuccess sends code 0 to _onSuccess and most failure codes to _onError, and shows the server
 * message as a toast for other codes. Transport and parse failures reach onError, which picks a
 * toast by exception type.
 */
package com.belvelin.sxapp.baseJson;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.Request;
import com.belvelin.sxapp.MyApplication;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.basePresenter.BasePresenter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import okhttp3.ResponseBody;

public abstract class MyJsonCallBack<T> extends AbsCallback<T> {

    private BasePresenter mBasePresenter;
    /**
     * When false, onStart and onFinish leave the loading dialog alone; the no-argument constructor
     * never shows it, because it has no presenter.
     */
    private boolean showDialog = true;

    public MyJsonCallBack() {
    }

    public MyJsonCallBack(BasePresenter presenter) {
        this.mBasePresenter = presenter;
        this.showDialog = true;

    }

    public MyJsonCallBack(BasePresenter presenter, boolean show) {
        this.mBasePresenter = presenter;
        this.showDialog = show;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        // Tagged with the presenter, so BasePresenter.cancelRequest can cancel it.
        if (mBasePresenter != null) request.tag(mBasePresenter);
        if (mBasePresenter != null && showDialog) mBasePresenter.showLoading();
    }

    protected abstract void _onSuccess(Response<T> response);

    @Override
    public void onSuccess(Response<T> response) {
        // A body that is not HttpData keeps code -1 and an empty message, so it lands in the -1
        // branch and goes to _onError; for example, a plain String body never reaches _onSuccess.
        int code = -1;
        String msg = "";
        if (response.body() instanceof HttpData) {
            code = ((HttpData) response.body()).getCode();
            msg = ((HttpData) response.body()).getMsg();
        }
        // Code -99 clears the stored login through the presenter's activity and then calls
        // _onError; without a presenter neither step runs.
        if (code == -99) {
            if (mBasePresenter != null) {
                mBasePresenter.mContext.logOut();
                _onError(response);
            }
        } else if (code == -88) {
            _onError(response);

        } else if (code == 0) {
            _onSuccess(response);
        } else if (code == 20) {
            _onError(response);
        } else if (code == 505) {
            // 不提示
        } else if (code == 10) {
            _onError(response);
        } else if (code == 11) {
            _onError(response);
        } else if (code == -1) {
            _onError(response);
        } else if (!TextUtils.isEmpty(msg) && !msg.equals("数据为空")) {
            // Any other code, for example 30 with message "x", only shows that message as a toast:
            // neither _onSuccess nor _onError runs, and an empty message or "数据为空" shows nothing.
            Toast.makeText(MyApplication.getApplication(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * No-op by default, so a subclass that does not override it ignores failure codes, apart from
     * the -99 logout.
     */
    protected void _onError(Response<T> response) {
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Only a callback that showed the loading dialog lowers its count.
        if (mBasePresenter != null && showDialog) mBasePresenter.hideLoading();
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws JsonParseException {
        ResponseBody body = response.body();
        // A missing body yields null rather than an error.
        if (body == null) return null;
        try {
            Gson gson = new Gson();
            JsonReader jsonReader = new JsonReader(body.charStream());
            // T is read from the direct generic superclass, so the callback must be a subclass
            // that fixes T; for example, new MyJsonCallBack<Foo>(presenter) {...} parses into Foo.
            // An indirect subclass would fail the cast, and a generic one would yield a type
            // variable.
            Type genType = getClass().getGenericSuperclass();
            Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            return gson.fromJson(jsonReader, type);
        } catch (JsonIOException e) {
            throw new JsonParseException();
        } catch (JsonSyntaxException e) {
            // After printing, a syntax error falls through to the throw below, so I/O and syntax
            // failures both reach onError as JsonParseException.
            e.printStackTrace();
        }
        throw new JsonParseException();
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        if (mBasePresenter != null && showDialog) mBasePresenter.hideLoading();
        // Picks the toast by exception type: a JsonParseException from convertResponse gets the
        // conversion message, and anything unmatched gets the generic retry message.
        if (response.getException() instanceof JsonParseException) {
            Toast.makeText(MyApplication.getApplication(), "类型转换异常", Toast.LENGTH_SHORT).show();
        } else if (response.getException() instanceof UnknownHostException) {
            Toast.makeText(MyApplication.getApplication(), "网络连接超时,请重试!", Toast.LENGTH_SHORT).show();
        } else if (response.getException() instanceof TimeoutException) {
            Toast.makeText(MyApplication.getApplication(), "网络连接超时", Toast.LENGTH_SHORT).show();
        } else if (response.getException() instanceof SocketTimeoutException) {
            Toast.makeText(MyApplication.getApplication(), "网络连接超时", Toast.LENGTH_SHORT).show();
        } else if (response.getException() instanceof ConnectException) {
            Toast.makeText(MyApplication.getApplication(), "网络异常", Toast.LENGTH_SHORT).show();
        } else Toast.makeText(MyApplication.getApplication(), "请求失败,请重试!", Toast.LENGTH_SHORT).show();
    }
}
