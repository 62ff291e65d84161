/*
 * Binds the search-condition screen's views into the fields of a SearchActivity, and clears them
 * again on unbind. The constructors look up each view by its id under a root view and store it in
 * the matching field of the target. Butterknife's findRequiredViewAsType throws if a view is
 * missing or has the wrong type. unbind nulls the same fields and may run only once.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvelin.sxapp.R;

/**
 * 搜索新选择条件
 */

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Held so that unbind can clear the fields of the same activity. After unbind it is null.
     */
    private SearchActivity target;

    /**
     * Searches the window's decor view, so the activity's content view must already be set.
     */
    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;
        target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", RelativeLayout.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
        target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
        target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
        // Field and id names differ here: rcySearch takes the view with id search_rcy.
        target.rcySearch = Utils.findRequiredViewAsType(source, R.id.search_rcy, "field 'rcySearch'", RecyclerView.class);
        target.searchWords = Utils.findRequiredViewAsType(source, R.id.search_words, "field 'searchWords'", EditText.class);
        target.searchDel = Utils.findRequiredViewAsType(source, R.id.search_del, "field 'searchDel'", ImageView.class);
        target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", Button.class);
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // A second unbind call throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so this binding counts as unbound even while the loop below
        // runs.
        this.target = null;

        target.tvMainTitle = null;
        target.tvSubTitle = null;
        target.ivBack = null;
        target.btnTitleLeft = null;
        target.titleLayout = null;
        target.type = null;
        target.city = null;
        target.rcySearch = null;
        target.searchWords = null;
        target.searchDel = null;
        target.btnSearch = null;
    }
}
