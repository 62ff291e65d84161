/*
 * Serves a list of ready-made page views to a ViewPager. Each page's view is also its key object:
 * instantiateItem adds the view at that position to the container and returns it, isViewFromObject
 * matches by identity, and destroyItem removes the same view again.
 */
package com.belvelin.sxapp.adapter.grid;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {

    private List<View> viewLists;

    public MyViewPagerAdapter(List<View> viewLists) {
        this.viewLists = viewLists;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager shows no pages.
        return viewLists == null ? 0 :viewLists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * 做了两件事，第一：将当前视图添加到container中，第二：将当前视图返回
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewLists.get(position));
        return viewLists.get(position);
    }

    /**
     * 将要销毁的视图从container中移除
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewLists.get(position));
    }

}
