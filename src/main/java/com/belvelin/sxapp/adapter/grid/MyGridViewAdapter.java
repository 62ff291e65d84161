/*
 * Serves one page of a shared list: getCount, getItem and getItemId all add the page offset
 * pageIndex*pageSize to the position within the page, so the list is never copied and several
 * adapters can read the same list for different pages. getView reuses recycled views through a
 * ViewHolder kept in the view's tag, so each row looks up its image and text views only once.
 */
package com.belvelin.sxapp.adapter.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.bean.ReIconListBean;
import com.belvelin.sxapp.util.GlideLoader;

import java.util.List;

/**
 * 首页宫格一页的适配器：整个栏目列表按每页pageSize个分页，这里只显示第pageIndex页的栏目（图标和名称）。
 * 点击时的position是页内下标，调用者加上 页码*pageSize 得到列表中的下标。
 */
public class MyGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<ReIconListBean> listData;
    private int pageIndex;//当前页
    private int pageSize;//每页显示的最大数量

    public MyGridViewAdapter(Context context, List<ReIconListBean> listData, int pageIndex, int pageSize) {
        this.context = context;
        this.listData = listData;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    /**
     * 前面的页是满的，最后一页显示剩下的
     */
    @Override
    public int getCount() {
        // With 10 items and pageSize 8, page 0 shows min(8, 10) = 8 and page 1 shows min(8, 2) =
        // 2. A page past the end gives 10 − 16 = −6, which max turns into 0.
        return Math.max(0, Math.min(pageSize, listData.size() - pageIndex * pageSize));
    }

    @Override
    public ReIconListBean getItem(int position) {
        // position counts within the page: on page 1 with pageSize 8, position 1 reads list index
        // 9.
        return listData.get(position + pageIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        // The id is the index in the whole list, so it is unique across pages.
        return position + pageIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is inflated only when no recycled view comes in; a reused view brings its
        // holder back through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.home_rcy_item, parent, false);
            holder = new ViewHolder();
            holder.iconShow = convertView.findViewById(R.id.icon_show);
            holder.iconTv = convertView.findViewById(R.id.icon_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ReIconListBean bean = getItem(position);
        holder.iconTv.setText(bean.name);
        GlideLoader.setImage(context, bean.image, holder.iconShow);
        return convertView;
    }

    private static class ViewHolder {
        ImageView iconShow;
        TextView iconTv;
    }
}
