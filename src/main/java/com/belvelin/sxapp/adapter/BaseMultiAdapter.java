/*
 * Binds a mixed list of QuotesDetailBean rows and chooses each row's layout from its item type.
 * The constructor maps types 0 and 1 to their layouts. The library takes each row's type from its
 * item, inflates the matching layout into the app's ViewHolder, and convert then fills the row
 * according to that type.
 */
package com.belvelin.sxapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.bean.QuotesDetailBean;
import com.belvelin.sxapp.util.CommonUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import java.util.List;

/**
 * The detail list under the week line chart: each group of quotes starts with a summary row
 * (type 0: the dates it spans, its highest, lowest and average price), followed by its quotes
 * (type 1: date, price, low-high range and note), in the order the list holds them.
 */
public class BaseMultiAdapter extends BaseMultiItemQuickAdapter<QuotesDetailBean, ViewHolder> {

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_QUOTE = 1;

    public BaseMultiAdapter(List<QuotesDetailBean> data) {
        super(data);
        // These type numbers must match the item type that the beans report.
        addItemType(TYPE_GROUP, R.layout.rcy_item_week_group);
        addItemType(TYPE_QUOTE, R.layout.rcy_item_week_quote);
    }

    @Override
    protected ViewHolder createBaseViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void convert(ViewHolder helper, QuotesDetailBean item) {
        // The branch follows the holder's view type, which is the type the row was created for.
        switch (helper.getItemViewType()) {
            case TYPE_GROUP:
                helper.setText(R.id.date, CommonUtil.dateToStrLong(item.startDateTime) + " ~ " + CommonUtil.dateToStrLong(item.endDateTime))
                        .setText(R.id.tv_left, "最高:" + item.max)
                        .setText(R.id.tv_center, "最低:" + item.min)
                        .setText(R.id.tv_right, "平均:" + item.avg);
                break;
            case TYPE_QUOTE:
                // zdstate "1" is a rise (red) and "2" a fall (green), as pzd colours the news rows.
                Context context = helper.itemView.getContext();
                // Any other zdstate, including null, leaves the price black. The literal comes
                // first in equals, so a null state does not throw.
                int priceColor = ContextCompat.getColor(context, "1".equals(item.zdstate) ? R.color.color_c2
                        : "2".equals(item.zdstate) ? R.color.color_008 : R.color.color_black);
                // The range shows only when both ends are there: "2100 - 2150".
                boolean hasRange = !TextUtils.isEmpty(item.lowprice) && !TextUtils.isEmpty(item.highprice);
                helper.setText(R.id.date, CommonUtil.dateToStrLong(item.datetime))
                        .setText(R.id.price, String.valueOf(item.price))
                        .setTextColor(R.id.price, priceColor)
                        .setText(R.id.price_range, hasRange ? item.lowprice + " - " + item.highprice : "")
                        .setText(R.id.notes, item.descstring);
                break;
        }
    }
}
