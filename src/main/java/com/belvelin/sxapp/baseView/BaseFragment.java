/*
 * Base for fragments paired with a presenter that also take part in ImmersionBar's bar handling.
 * onCreateView inflates, binds and attaches the presenter only once, then caches the root view and
 * reuses it when the fragment's view is rebuilt. The presenter gets the hosting activity as its
 * context, so presenter-driven loading goes through the activity's counter. Lifecycle and
 * visibility callbacks are forwarded to a SimpleImmersionProxy, and onDestroy releases the
 * presenter, its requests, the binding and the proxy.
 */
package com.belvelin.sxapp.baseView;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.SimpleImmersionOwner;
import com.gyf.barlibrary.SimpleImmersionProxy;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.basePresenter.BasePresenter;

public abstract class BaseFragment<V extends BaseActivity, T extends BasePresenter> extends Fragment implements BaseView, SimpleImmersionOwner {

    protected V mActivity;
    protected T mPresenter;
    private Unbinder unbinder;
    private SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        /*
         * 如果视图为空，则是第一次加载，需要创建并绑定；
         * 如果视图不为空，则复用之前的视图，先从原父容器中移除
         */

        if (rootView == null) {
            // Inflated without a parent, because the framework attaches the returned view itself.
            rootView = inflater.inflate(getLayoutId(), null);
            //绑定id，
            unbinder = ButterKnife.bind(this, rootView);
            // Unchecked cast: the hosting activity must be of type V.
            mActivity = (V) getActivity();
            mPresenter = getPresenter();
            // Attached with the activity as context, so the presenter's showLoading uses the
            // activity's dialog, not the empty methods below.
            mPresenter.attachView(this, mActivity);
            initView();
            initData();
        }
        // A view can have only one parent, and adding a cached view its old container still holds
        // would throw, so it is detached first.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).keyboardEnable(true).init();
    }

    public void initActivityImmersionBar() {
        ImmersionBar.with(this).navigationBarColor(R.color.color_black).statusBarDarkFont(true).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        mPresenter.cancelRequest();
        // Releases the bindings made once in onCreateView.
        unbinder.unbind();
        mSimpleImmersionProxy.onDestroy();

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * 设置用户对该页面是否可视,可以用于判断是否加载数据等操作
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwarded so the proxy sees when the page becomes visible to the user.
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 描述：initData  .
     */
    public abstract void initData();

    /**
     * 描述：添加控件事件监听调用.
     */
    public abstract void initView();

    /**
     * 布局Id
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 获取Presenter
     *
     * @return
     */
    public abstract T getPresenter();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The proxy also needs the creation, hidden and configuration callbacks below to keep the
        // bar state in step.
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mSimpleImmersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);

    }

}
