/*
 * A LinearLayoutManager whose smoothScrollToPosition runs a LinearSmoothScroller at a fixed slow
 * speed. Programmatic scrolls therefore move at the same pace per dp on any screen density.
 */
package com.belvelin.sxapp.view;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class AutoScrollManager extends LinearLayoutManager {

    public AutoScrollManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(final RecyclerView rv, RecyclerView.State state, final int position) {

        try {
            LinearSmoothScroller control = new LinearSmoothScroller(rv.getContext()) {
                //控制滑动速度:每dp滑动时间为3毫秒
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Milliseconds per pixel. At density 2 this gives 1.5 ms per pixel, so one dp
                    // (2 px) takes 3 ms.
                    return 3 / displayMetrics.density;
                }
            };

            //设置滑动的位置
            control.setTargetPosition(position);
            //开始滑动
            startSmoothScroll(control);
        }catch (Exception e){

        }
    }
}
