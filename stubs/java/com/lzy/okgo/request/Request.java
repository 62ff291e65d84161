// Stand-in for OkGo 3's request base class (imported by this app as com.lzy.okgo.request.Request),
// written from this app's callers: url, tag and form params, and execute(callback), which hands the
// call to OkHttp and delivers the callbacks on the Android main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;

/**
 * 请求的公共部分。R 是具体的请求类型，链式调用返回它本身。
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;
    /** 表单参数，同名参数后设的覆盖先设的 */
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    /** 打上 tag，之后可用 OkGo.getInstance().cancelTag(tag) 取消 */
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    /** 由子类按请求方式生成 OkHttp 的请求，url 已按 sxapp.server 改好源 */
    protected abstract okhttp3.Request generateRequest(HttpUrl url);

    /**
     * 实际请求的地址：设置了系统属性 sxapp.server 时换成它的 scheme、host、port，路径和查询参数不变。
     * 每次请求时读取，运行中改了也生效。
     */
    protected HttpUrl resolveUrl() {
        String raw = url == null ? "" : url.trim();
        HttpUrl httpUrl = HttpUrl.parse(raw);
        if (httpUrl == null) throw new IllegalArgumentException("unexpected url: " + raw);
        // The sxapp.server origin swap exists only in this stub. OkGo sends each request to its
        // url as given.
        String server = System.getProperty(OkGo.SERVER_PROPERTY);
        if (server != null && server.trim().length() > 0) {
            HttpUrl origin = HttpUrl.parse(server.trim());
            if (origin == null) {
                throw new IllegalArgumentException("unexpected " + OkGo.SERVER_PROPERTY + ": " + server);
            }
            httpUrl = httpUrl.newBuilder()
                    .scheme(origin.scheme())
                    .host(origin.host())
                    .port(origin.port())
                    .build();
        }
        return httpUrl;
    }

    /**
     * 异步执行。onStart 在主线程先调（本就在主线程时立即调），之后才发出请求；
     * convertResponse 在 OkHttp 的线程上调；onSuccess 或 onError、然后 onFinish 投递到主线程。
     * 被 cancelTag 取消的请求不再回调。
     */
    public void execute(final AbsCallback<T> callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable start = new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
                okhttp3.Request request;
                try {
                    request = generateRequest(resolveUrl());
                } catch (RuntimeException e) {
                    // 地址或参数不对：没有发出请求，直接按失败回调
                    callback.onError(Response.<T>error(e, null));
                    callback.onFinish();
                    return;
                }
                final OkGo okGo = OkGo.getInstance();
                final Call call = okGo.getOkHttpClient().newCall(request);
                okGo.addCall(call);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        deliver(mainHandler, call, callback, Response.<T>error(e, null));
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) {
                        Response<T> result;
                        try {
                            if (!response.isSuccessful()) {
                                result = Response.error(new IOException("HTTP " + response.code() + " "
                                        + response.message()), response);
                            } else {
                                result = Response.success(callback.convertResponse(response), response);
                            }
                        } catch (Throwable t) {
                            result = Response.error(t, response);
                        } finally {
                            response.close();
                        }
                        deliver(mainHandler, call, callback, result);
                    }
                });
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            mainHandler.post(start);
        }
    }

    private static <T> void deliver(Handler mainHandler, final Call call, final AbsCallback<T> callback,
                                    final Response<T> result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OkGo.getInstance().removeCall(call);
                if (call.isCanceled()) return;
                try {
                    if (result.getException() == null) {
                        callback.onSuccess(result);
                    } else {
                        callback.onError(result);
                    }
                } finally {
                    callback.onFinish();
                }
            }
        });
    }
}
