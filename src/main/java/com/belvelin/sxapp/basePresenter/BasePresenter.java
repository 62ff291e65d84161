/*
 * Holds the view and the activity a presenter works for; attachView must run first. It keeps the
 * view through a weak reference, copies it into mView and stores the activity, which showLoading
 * and hideLoading delegate to. cancelRequest cancels the OkGo requests that MyJsonCallBack.onStart
 * tagged with this presenter.
 */
package com.belvelin.sxapp.basePresenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.baseView.BaseView;

import java.lang.ref.WeakReference;

public class BasePresenter<V extends BaseView> {

    public V mView;
    public BaseActivity mContext;
    private WeakReference<V> mReference;

    public Context getContext() {
        return mContext;
    }

    public void attachView(V view, BaseActivity activity) {
        mReference = new WeakReference<V>(view);
        mView = mReference.get();
        this.mContext = activity;
    }

    public void detachView() {
        // Does nothing if attachView never ran; mView and mContext keep their values either way.
        if (null != mReference) {
            mReference.clear();
        }
    }

    public void showLoading() {
        if (mContext != null)
            mContext.showLoading();
    }

    public void hideLoading() {
        if (mContext != null)
            mContext.hideLoading();
    }

    public void cancelRequest(){
        OkGo.getInstance().cancelTag(this);
    }

}
