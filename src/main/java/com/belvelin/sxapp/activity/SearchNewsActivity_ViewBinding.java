/*
 * Binds the search-result screen's title bar, list, refresh layout and logo views into a
 * SearchNewsActivity, and clears them again. Each view is looked up by id under the root view, and
 * the lookup throws if a view is missing or has the wrong type. unbind nulls the same fields and
 * may run only once.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvelin.sxapp.R;

/**
 * 搜索新闻列表
 */

public class SearchNewsActivity_ViewBinding
        implements Unbinder {
    private SearchNewsActivity target;

    public SearchNewsActivity_ViewBinding(SearchNewsActivity target) {
        // Uses the window's decor view as the root, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    public SearchNewsActivity_ViewBinding(SearchNewsActivity target, View source) {
        // Kept so that unbind clears the fields of this same activity.
        this.target = target;
        target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", RelativeLayout.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
        target.newsMoreRcy = Utils.findRequiredViewAsType(source, R.id.news_more_rcy, "field 'newsMoreRcy'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.image_logo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'image_logo'", ImageView.class);
    }

    @Override
    public void unbind() {
        SearchNewsActivity target = this.target;
        // Calling unbind a second time throws, because the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMainTitle = null;
        target.tvSubTitle = null;
        target.ivBack = null;
        target.btnTitleLeft = null;
        target.titleLayout = null;
        target.newsMoreRcy = null;
        target.refreshLayout = null;
        target.image_logo = null;
    }
}
