// Stand-in for ImmersionBar 2's com.gyf.barlibrary.SimpleImmersionProxy, written from this app's
// callers (BaseFragment): the Fragment forwards its lifecycle here, and the owner's
// initImmersionBar() runs whenever the fragment becomes visible.
package com.gyf.barlibrary;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class SimpleImmersionProxy {

    private Fragment mFragment;
    private SimpleImmersionOwner mOwner;
    private boolean mActivityCreated;

    public SimpleImmersionProxy(Fragment fragment) {
        if (!(fragment instanceof SimpleImmersionOwner)) {
            throw new IllegalArgumentException("fragment must implement SimpleImmersionOwner");
        }
        this.mFragment = fragment;
        this.mOwner = (SimpleImmersionOwner) fragment;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        mActivityCreated = true;
        setImmersionBar();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) setImmersionBar();
    }

    public void onHiddenChanged(boolean hidden) {
        if (!hidden) setImmersionBar();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        setImmersionBar();
    }

    public void onDestroy() {
        if (mFragment != null) ImmersionBar.release(mFragment);
        mFragment = null;
        mOwner = null;
    }

    /** 只有界面已建好、对用户可见、owner 也开启时才设置 */
    @SuppressWarnings("deprecation")
    private void setImmersionBar() {
        if (mFragment == null || !mActivityCreated || mFragment.getActivity() == null) return;
        if (!mFragment.getUserVisibleHint() || mFragment.isHidden()) return;
        if (mOwner.immersionBarEnabled()) {
            mOwner.initImmersionBar();
        }
    }
}
