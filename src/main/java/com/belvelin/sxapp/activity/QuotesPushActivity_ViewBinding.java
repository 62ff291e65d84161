/*
 * Binds the views of QuotesPushActivity. Each constructor fills the activity's annotated fields by
 * looking up their ids under a root view, and unbind clears them again. The one-argument
 * constructor uses the window's decor view as that root, so it must run after the content view is
 * set. findRequiredViewAsType fails at once when an id is missing or has another view type, and
 * its message names the field.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvelin.sxapp.R;

public class QuotesPushActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null marks the bindings as cleared.
     */
    private QuotesPushActivity target;

    public QuotesPushActivity_ViewBinding(QuotesPushActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QuotesPushActivity_ViewBinding(QuotesPushActivity target, View source) {
        this.target = target;

        target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", RelativeLayout.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
        target.newsMoreRcy = Utils.findRequiredViewAsType(source, R.id.news_more_rcy, "field 'newsMoreRcy'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
        target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
        target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        QuotesPushActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views.
        target.tvMainTitle = null;
        target.tvSubTitle = null;
        target.ivBack = null;
        target.btnTitleLeft = null;
        target.titleLayout = null;
        target.newsMoreRcy = null;
        target.refreshLayout = null;
        target.tvErrorMsg = null;
        target.tvLogin = null;
        target.llError = null;
    }
}
