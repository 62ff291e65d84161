/*
 * Shows a list of image addresses as image cells, loading each one with Glide into the row's image
 * view. The parent adapter attaches this adapter to the given list.
 */
package com.belvelin.sxapp.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvelin.sxapp.R;

import java.util.List;

/**
 * 图片九宫格：每格一张图片，按地址用 Glide 加载。布局里放图片的是 R.id.iv_img。
 * 点开预览由调用方经 setOnItemClickListener 处理。
 */
public class ImageShowAdapter extends BaseAdapter<String> {

    private Context context;

    public ImageShowAdapter(Context context, int layoutResId, List<String> data, RecyclerView recyclerView) {
        super(layoutResId, data, recyclerView);
        this.context = context;
    }

    @Override
    public void bind(ViewHolder holder, String item) {
        ImageView imageView = holder.getView(R.id.iv_img);
        // centerCrop makes each image fill its cell without stretching and trims the overflow.
        Glide.with(context).load(item).centerCrop().into(imageView);
    }
}
