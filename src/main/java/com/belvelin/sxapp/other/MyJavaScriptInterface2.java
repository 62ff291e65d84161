/*
 * Exposes a NewDetails2Fragment page to JavaScript. Phone taps go to the fragment's getMsgData,
 * while callPhoneMine opens the call dialog directly with the given number. Image taps open a
 * full-screen preview, startBuyActivity opens QuotesAddActivity, and startPage runs the fragment's
 * startAddPage. The Activity serves the UI thread, the dialog, the new activity and the preview,
 * and the fragment receives the page callbacks.
 */
package com.belvelin.sxapp.other;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.belvelin.sxapp.activity.QuotesAddActivity;
import com.belvelin.sxapp.fragment.NewDetails2Fragment;
import com.belvelin.sxapp.util.DialogUtil;
import com.belvelin.sxapp.util.GlideEngine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * JavaScript bridge for NewDetails2Fragment pages. Its methods are called on the WebView's bridge
 * thread, so those that show toasts, dialogs or the preview hand over to the UI thread.
 */
public class MyJavaScriptInterface2 {

    private Activity context;//详情页
    private NewDetails2Fragment newDetails2Fragment;
    private int index;
    private List<String> imgUrls;

    /**
     * Reused by every preview and cleared at the start of showImgPicture, so that earlier images
     * do not pile up.
     */
    private ArrayList<LocalMedia> listLocalMedia = new ArrayList<>();

    public MyJavaScriptInterface2(Activity context, NewDetails2Fragment newDetails2Fragment) {
        this.context = context;
        this.newDetails2Fragment = newDetails2Fragment;
    }

    @JavascriptInterface
    public void callPhone(String num) {
        // The number goes to the fragment instead of straight to a dialog; callPhoneMine is the
        // direct route.
        context.runOnUiThread(() -> newDetails2Fragment.getMsgData(num));
    }

    @JavascriptInterface
    public void callPhoneMine(String num) {
        context.runOnUiThread(() -> new DialogUtil(context).showCallPhone(num));
    }

    @JavascriptInterface
    public void openImage(String imgSrc, String[] lists) {
        // Index is looked up after duplicates are dropped: lists x, y, x with imgSrc y gives x, y
        // and index 1, and a missing imgSrc gives -1.
        ArrayList<String> imgUrls = addImages(lists);
        int index = imgUrls.indexOf(imgSrc);
        context.runOnUiThread(() -> showImgPicture(index, imgUrls));
    }

    @JavascriptInterface
    public void startBuyActivity() {
        QuotesAddActivity.startActivity(context);
    }

    @JavascriptInterface
    public void startPage() {
        context.runOnUiThread(() -> newDetails2Fragment.startAddPage());
    }

    private ArrayList<String> addImages(String[] imgs) {
        ArrayList<String> imgArr = new ArrayList<String>();
        Set set = new HashSet();
        int len = imgs.length;
        for (int i = 0; i < len; i++) {
            // Adding to the set fails for a repeat, so only the first copy of each URL is kept, in
            // page order.
            if (set.add(imgs[i])) {
                imgArr.add(imgs[i]);
            }
        }
        return imgArr;
    }

    public void showImgPicture(int index, List<String> imgUrls) {
        listLocalMedia.clear();
        for (int i = 0; i < imgUrls.size(); i++) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(imgUrls.get(i));
            listLocalMedia.add(localMedia);
        }
        // Each URL becomes a LocalMedia path, and the preview opens at index with Glide loading
        // the images.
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
