/*
 * Thin BaseViewHolder subclass that gives adapters its view lookup and chained setters.
 */
package com.belvelin.sxapp.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class ViewHolder extends BaseViewHolder {
    public ViewHolder(View itemView) {
        super(itemView);
    }



}
