/*
 * Downloads a URL to a file with OkHttp and reports progress, success or failure to an
 * OnDownloadListener. download first performs one blocking request on the calling thread, then
 * enqueues the real request on the shared client. The response body is streamed in 2048-byte
 * chunks into the target file, and a percentage is sent after each chunk. Listener calls come from
 * OkHttp's callback thread, not from the thread that called download.
 */
package com.belvelin.sxapp.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    /**
     * Returns one shared instance, created on the first call. The constructor is public, so any
     * separately built instance gets its own client.
     */
    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url             下载连接
     * @param destFileDir     下载的文件储存目录
     * @param destFileName     下载文件名称
     * @param onDownloadListener     下载监听
     */
    public void download(final String url, final String destFileDir, final String destFileName, final OnDownloadListener onDownloadListener) {
        final Request request = new Request.Builder().url(url).build();

        // 先同步请求一次，结果未使用
        OkHttpClient syncClient = new OkHttpClient();
        try {
            // An IOException here is only printed; the enqueued download below runs either way.
            syncClient.newCall(request).execute().close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Connection-level failures arrive here. Errors after a response has arrived go to
                // the catch below.
                onDownloadListener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                FileOutputStream fos = null;
                // 储存下载文件的目录
                File fileDir = new File(destFileDir);
                // mkdirs also creates missing parent folders. Its result is not checked, so a
                // failure surfaces as an exception when the file stream opens.
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                File file = new File(fileDir, destFileName);
                try {
                    is = response.body().byteStream();
                    // An error status (404, 500, ...) is a failure; its body is not saved as the file.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    long total = response.body().contentLength();
                    // An existing file with the same name is overwritten.
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    int len = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Example: with a total of 10000 bytes, after three chunks sum is 6144,
                        // and 6144/10000*100 = 61.44 is cast to 61. When the server sends no
                        // length, contentLength is -1 and the value comes out negative.
                        int progress = (int) (sum * 1.0f / total * 100);
                        onDownloadListener.onDownloading(progress);
                    }
                    fos.flush();

                    // Success is reported before the finally block closes the streams.
                    onDownloadListener.onDownloadSuccess(file);
                } catch (Exception e) {
                    onDownloadListener.onDownloadFailed(e);
                } finally {
                    // Close errors are swallowed, so they never turn a reported success into a
                    // failure.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }

        });
    }


    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }
}
