// Stand-in for OkGo 3's com.lzy.okgo.model.Response, written from this app's callers: the result
// handed to AbsCallback.onSuccess / onError.
package com.lzy.okgo.model;

/**
 * 一次请求的结果：成功时 body() 是 convertResponse 转出的对象；
 * 失败时 getException() 是网络异常、HTTP 错误或转换时抛出的异常。
 */
public final class Response<T> {

    private final T body;
    private final Throwable exception;
    private final okhttp3.Response rawResponse;

    private Response(T body, Throwable exception, okhttp3.Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.rawResponse = rawResponse;
    }

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        return new Response<>(body, null, rawResponse);
    }

    /** rawResponse 为 null 表示没有拿到 HTTP 响应（如网络失败） */
    public static <T> Response<T> error(Throwable exception, okhttp3.Response rawResponse) {
        return new Response<>(null, exception, rawResponse);
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    /** HTTP 状态行的说明文字（如 "OK"）；没有 HTTP 响应时是 null */
    public String message() {
        return rawResponse == null ? null : rawResponse.message();
    }
}
