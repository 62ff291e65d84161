// Stand-in for OkGo 3's com.lzy.okgo.callback.AbsCallback, written from this app's callers
// (MyJsonCallBack): the callback a request delivers to.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.Request;

/**
 * 回调顺序：onStart（主线程）→ convertResponse（OkHttp 线程）→ onSuccess 或 onError（主线程）→ onFinish（主线程）。
 * convertResponse 抛出的异常、网络失败和非 2xx 响应都走 onError，异常在 Response.getException() 里。
 */
public abstract class AbsCallback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }

    /** 在 OkHttp 的线程上把 2xx 响应转成 T；响应体由调用方读完后关闭 */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
