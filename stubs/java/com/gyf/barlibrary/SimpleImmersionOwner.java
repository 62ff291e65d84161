// Stand-in for ImmersionBar 2's com.gyf.barlibrary.SimpleImmersionOwner, written from this app's
// callers (BaseFragment): a Fragment that sets up its own immersion bar.
package com.gyf.barlibrary;

public interface SimpleImmersionOwner {

    /** 是否由 SimpleImmersionProxy 在可见时调用 initImmersionBar */
    boolean immersionBarEnabled();

    /** 设置状态栏、导航栏 */
    void initImmersionBar();
}
