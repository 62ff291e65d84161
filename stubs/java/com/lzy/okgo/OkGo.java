// Stand-in for OkGo 3 (com.lzy.okgo.OkGo), written from this app's callers: the entry point for
// requests and the cancellation by tag. The work is handed on to OkHttp 3.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * 请求入口：{@code OkGo.<T>post(url)} / {@code OkGo.<T>get(url)} 生成请求，
 * {@code OkGo.getInstance().cancelTag(tag)} 取消带该 tag 的在途请求。
 * 所有请求共用一个 OkHttpClient，在 OkHttp 的调度线程上异步执行。
 */
public class OkGo {

    /** 设置后所有请求都发往这个源（scheme://host:port），路径和查询参数不变 */
    public static final String SERVER_PROPERTY = "sxapp.server";

    private static final class Holder {
        static final OkGo INSTANCE = new OkGo();
    }

    private final OkHttpClient okHttpClient;

    /** 已发出、回调还没送完的请求（取消时从这里找） */
    private final List<Call> calls = new ArrayList<>();

    private OkGo() {
        // 调度线程用守护线程，进程退出时不必等空闲线程超时
        final AtomicInteger count = new AtomicInteger();
        ThreadFactory threadFactory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "OkGo Dispatcher " + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        };
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), threadFactory);
        // OkGo sets 60-second connect, read and write timeouts by default. This client keeps
        // OkHttp's own defaults of 10 seconds each.
        okHttpClient = new OkHttpClient.Builder()
                .dispatcher(new Dispatcher(executor))
                .build();
    }

    public static OkGo getInstance() {
        return Holder.INSTANCE;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * 取消 tag 等于给定对象的在途请求；被取消的请求不再回调（onSuccess/onError/onFinish 都不调）。
     */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        List<Call> matched = new ArrayList<>();
        synchronized (calls) {
            for (Call call : calls) {
                if (tag.equals(call.request().tag())) matched.add(call);
            }
        }
        for (Call call : matched) {
            call.cancel();
        }
    }

    /** 供 Request 使用：登记一个刚发出的请求 */
    public void addCall(Call call) {
        synchronized (calls) {
            calls.add(call);
        }
    }

    /** 供 Request 使用：请求的回调已送完 */
    public void removeCall(Call call) {
        synchronized (calls) {
            calls.remove(call);
        }
    }
}
