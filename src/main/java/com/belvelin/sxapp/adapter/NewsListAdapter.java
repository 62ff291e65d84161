/*
 * Binds each ReNewsBean to a news row: a top divider, an optional cover image, the title with an
 * up/down marker, the date, and an optional subscribe/unsubscribe label tied to steelid. Tapping
 * that label may show a confirm dialog through DialogUtil. Either way the registered ONCallBack
 * receives the item and its list index; the adapter never changes ifsteel itself. The daily
 * subscribe count is kept in MineSPUtils under "noticenum", so it lasts across binds and adapter
 * instances.
 */
package com.belvelin.sxapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.bean.ReNewsBean;
import com.belvelin.sxapp.util.CommonUtil;
import com.belvelin.sxapp.util.DialogUtil;
import com.belvelin.sxapp.util.GlideLoader;
import com.belvelin.sxapp.util.MineSPUtils;

import java.util.List;

public class NewsListAdapter extends BaseAdapter<ReNewsBean> {


    private Context context;
    private ONCallBack onCallBack;

    public NewsListAdapter(Context context, int layoutResId, List<ReNewsBean> data, RecyclerView recyclerView) {
        super(layoutResId, data, recyclerView, false);
        this.context = context;
    }

    /**
     * Takes its Context from the RecyclerView, so the RecyclerView must be non-null here.
     */
    public NewsListAdapter(int layoutResId, List<ReNewsBean> data, RecyclerView recyclerView) {
        super(layoutResId, data, recyclerView);
        this.context = recyclerView.getContext();
    }

    /**
     * Optional; when it is null, confirming or skipping the dialog does nothing beyond updating
     * the stored count.
     */
    public void setOnCallBack(ONCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    @Override
    public void bind(final ViewHolder holder, final ReNewsBean item) {
        // indexOf returns the first equal element, so duplicate items all report that first index,
        // and the index is captured once per bind for the click handler.
        final int firstPositon = getData().indexOf(item);
        View viewLineTop = holder.getView(R.id.view_line_top);
        // Only the row at index 0 hides its top divider, and it uses INVISIBLE so it still takes
        // up space. Every branch sets the visibility, because recycled views keep the state from
        // their last bind.
        if (firstPositon == 0) {
            viewLineTop.setVisibility(View.INVISIBLE);
        } else {
            viewLineTop.setVisibility(View.VISIBLE);
        }

        ImageView newsImg = holder.getView(R.id.news_img);
        // A null or empty cover URL collapses the image, so no request is made for it.
        if (TextUtils.isEmpty(item.coverimage)) {
            newsImg.setVisibility(View.GONE);
        } else {
            newsImg.setVisibility(View.VISIBLE);
            GlideLoader.setImageCache(context, item.coverimage, newsImg);
        }

        // item.color must be a string Color.parseColor accepts, otherwise binding throws. A top
        // value of 1 appends the pinned marker to the date.
        holder.setText(R.id.title_news, item.title)
                .setText(R.id.steel_name, item.steelName)
                .setText(R.id.steel_dy, "0".equals(item.ifsteel) ? "推送订阅" : "取消订阅")
                .setTextColor(R.id.news_date,Color.parseColor(item.color))
                .setText(R.id.news_date, item.datetime + (1 == item.top ? "置顶" : ""))
                .setText(R.id.title_news_num, item.pzdnum);


        // Both steel views hide together when steelid is empty, which leaves the label unclickable
        // for rows with no steel entry.
        holder.getView(R.id.steel_name).setVisibility(TextUtils.isEmpty(item.steelid) ? View.GONE : View.VISIBLE);
        holder.getView(R.id.steel_dy).setVisibility(TextUtils.isEmpty(item.steelid) ? View.GONE : View.VISIBLE);
        holder.getView(R.id.steel_dy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Per-day counter stored as "date&count": after two confirm dialogs on the same day,
                // subscribing skips the dialog and calls back directly.
                if ("0".equals(item.ifsteel)) {
                    String now = CommonUtil.getStringDateShort();
                    String noticeNum = MineSPUtils.getInstance().getString("noticenum");
                    if (TextUtils.isEmpty(noticeNum)) {
                        MineSPUtils.getInstance().put("noticenum", now + "&" + 1);

                    } else {
                        String[] split = noticeNum.split("&");
                        if (!TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[1])) {
                            if (now.equals(split[0])) {
                                // Worked trace on day D: stored "D&1" becomes "D&2" and the dialog
                                // shows. The next tap reads 2, so it calls back at once. A stored
                                // date other than today resets the count to "D&1".
                                int num = Integer.valueOf(split[1]);
                                if (num >= 2) {
                                    if (onCallBack != null) {
                                        onCallBack.onCallback(item, firstPositon);
                                    }
                                    return;
                                } else {
                                    MineSPUtils.getInstance().put("noticenum", now + "&" + (num + 1));
                                }
                            } else {
                                MineSPUtils.getInstance().put("noticenum", now + "&" + 1);
                            }
                        }
                    }

                }

                // Reached on every unsubscribe tap and on subscribe taps that were not cut short
                // above; the callback fires only on confirm.
                new DialogUtil(context).showDialog(new DialogUtil.ConfirmClick() {
                    @Override
                    public void onClick() {
                        if (onCallBack != null) {
                            onCallBack.onCallback(item, firstPositon);
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                }, "0".equals(item.ifsteel) ? "如果您选择个性化推送订阅后，全栏目推送将自动关闭，请选择您最关注的厂家进行推送通知，以免过多信息打扰到您！" : "确定取消订阅");

            }
        });


        TextView titleView = holder.getView(R.id.title_news);
        TextView titleNum = holder.getView(R.id.title_news_num);
        // pzd 1 shows the up icon, 2 the down icon, and any other value clears both. setBounds is
        // needed because setCompoundDrawables draws a drawable only at the bounds it already has.
        if (item.pzd == 1) {
            Drawable drawableUp = context.getResources().getDrawable(R.mipmap.up);
            drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
            titleView.setCompoundDrawables(null, null, drawableUp, null);
            titleNum.setTextColor(context.getResources().getColor(R.color.color_c2));

        } else if (item.pzd == 2) {
            Drawable drawableDown = context.getResources().getDrawable(R.mipmap.down);
            drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
            titleView.setCompoundDrawables(null, null, drawableDown, null);
            titleNum.setTextColor(context.getResources().getColor(R.color.color_008));
        } else {
            titleView.setCompoundDrawables(null, null, null, null);
            titleNum.setTextColor(context.getResources().getColor(R.color.color_black));
        }
        titleNum.setVisibility(TextUtils.isEmpty(item.pzdnum) ? View.GONE : View.VISIBLE);

    }


    /**
     * Listener the host implements to apply the actual subscription change for the tapped item.
     */
    public interface ONCallBack {
        void onCallback(ReNewsBean newsBean, int position);
    }
}
