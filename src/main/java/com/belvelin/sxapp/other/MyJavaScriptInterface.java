/*
 * Forwards WebView calls from a news detail page to NewsDetailActivity. A phone tap goes to the
 * activity's getMsgData, and an image tap opens a full-screen preview of the page's images. The
 * constructor casts the given Activity to NewsDetailActivity, so it must receive one or
 * construction fails with ClassCastException.
 */
package com.belvelin.sxapp.other;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.belvelin.sxapp.activity.NewsDetailActivity;
import com.belvelin.sxapp.util.GlideEngine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * JavaScript bridge for the news detail WebView. Its methods are called on the WebView's bridge
 * thread, so those that show toasts, dialogs or the preview hand over to the UI thread.
 */
public class MyJavaScriptInterface {

    private Activity context;//详情页
    private NewsDetailActivity newsDetailActivity;
    private int index;
    private List<String> imgUrls;

    /**
     * Reused by every preview; showImgPicture clears it first so that images from an earlier tap
     * are not carried over.
     */
    private ArrayList<LocalMedia> listLocalMedia = new ArrayList<>();

    public MyJavaScriptInterface(Activity context) {
        this.context = context;
        newsDetailActivity = (NewsDetailActivity) context;
    }

    @JavascriptInterface
    public void callPhone(String num) {
        context.runOnUiThread(() -> newsDetailActivity.getMsgData(num));
    }

    @JavascriptInterface
    public void openImage(String imgSrc, String[] lists) {
        // The list is deduplicated before the lookup, so index follows the deduplicated order:
        // lists a, b, a, c gives a, b, c, and imgSrc c yields 2. An absent imgSrc gives -1.
        ArrayList<String> imgUrls = addImages(lists);
        int index = imgUrls.indexOf(imgSrc);
        context.runOnUiThread(() -> showImgPicture(index, imgUrls));
    }

    private ArrayList<String> addImages(String[] imgs) {
        ArrayList<String> imgArr = new ArrayList<String>();
        Set set = new HashSet();
        int len = imgs.length;
        for (int i = 0; i < len; i++) {
            // HashSet.add returns false for a string already seen, so only the first occurrence is
            // kept and the page order is preserved.
            if (set.add(imgs[i])) {
                imgArr.add(imgs[i]);
            }
        }
        return imgArr;
    }
    public void showImgPicture(int index, List<String> imgUrls) {
        listLocalMedia.clear();
        for (int i = 0;i<imgUrls.size();i++){
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(imgUrls.get(i));
            listLocalMedia.add(localMedia);
        }
        // Opens the preview at index and loads each path through the Glide engine; the delete
        // callback is empty.
        PictureSelector.create(context)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public void onPreviewDelete(int position) {

                    }

                    @Override
                    public boolean onLongPressDownload(Context context, LocalMedia media) {
                        return false;
                    }
                }).startActivityPreview(index, false, listLocalMedia);
    }
}
