/*
 * An adapter for hot-news items that binds each item's content text into tv_content. It maps the
 * very large positions reported by getItemCount back onto the data, so the list appears to repeat
 * without end.
 */
package com.belvelin.sxapp.view;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.adapter.BaseAdapter;
import com.belvelin.sxapp.adapter.ViewHolder;
import com.belvelin.sxapp.bean.HotNewsBean;

import java.util.List;

public class AutoScorllAdapter extends BaseAdapter<HotNewsBean> {
    public AutoScorllAdapter(int layoutResId, List<HotNewsBean> data, RecyclerView rv_info) {
        super(layoutResId, data, rv_info);
    }

    @Override
    public void bind(ViewHolder helper, HotNewsBean item) {
        helper.setText(R.id.tv_content,item.content);
    }

    @Override
    public HotNewsBean getItem(int position) {
        // Wraps the position over the data: with 5 items, position 12 shows item 2.
        int realPostion = position %getData().size();
        return getData().get(realPostion);
    }

    @Override
    public int getItemViewType(int position) {
        // Wraps by header rows plus data rows. The count is kept at least 1 so the modulo never
        // divides by zero.
        int rowCount =getHeaderLayoutCount()+getData().size();
        if (rowCount<=0){
            rowCount =1;
        }
        int realPostion = position %rowCount;
        return super.getItemViewType(realPostion);
    }

    @Override
    public int getItemCount() {
        // Reports a near-endless count so scrolling does not reach an end; none while there is no
        // data, since getItem cannot wrap an empty list.
        return getData().isEmpty() ? 0 : Integer.MAX_VALUE;
    }
}
