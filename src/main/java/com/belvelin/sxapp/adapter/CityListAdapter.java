/*
 * A plain RecyclerView adapter that shows one city name per row from a list passed in at
 * construction. The list is read by position when binding and scanned in order for section jumps.
 * setLayoutManager must be called with the list's manager before scrollToSection can do anything.
 */
package com.belvelin.sxapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvelin.sxapp.R;
import com.zaaach.citypicker.model.City;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表: one row per city, the cities grouped by section (the first letter of the pinyin) in
 * the order given, so scrollToSection can bring a letter of the side index bar to the top.
 */
public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.CityViewHolder> {

    private final Context mContext;
    private final List<City> mData;
    /**
     * 热门城市 and the locate state belong to a locate row above the list; the dialog that uses this
     * adapter passes no hot cities and shows no such row, so they are only kept.
     */
    private final List<City> mHotData;
    private int locateState;
    private boolean autoLocate;
    private LinearLayoutManager mLayoutManager;

    public CityListAdapter(Context context, List<City> data, List<City> hotData, int locateState) {
        this.mContext = context;
        // Null becomes an empty list, so sizes and scans never meet null. A non-null list is kept
        // by reference, so later changes to it show up once the adapter is notified.
        this.mData = data == null ? new ArrayList<City>() : data;
        this.mHotData = hotData;
        this.locateState = locateState;
    }

    public void autoLocate(boolean auto) {
        this.autoLocate = auto;
    }

    /**
     * The manager of the RecyclerView this adapter is set on; scrollToSection moves it.
     */
    public void setLayoutManager(LinearLayoutManager manager) {
        this.mLayoutManager = manager;
    }

    /**
     * Scrolls the first city of the section to the top of the list. A letter no city starts with
     * leaves the list where it is.
     */
    public void scrollToSection(String section) {
        if (mLayoutManager == null || section == null) {
            return;
        }
        // This is a linear scan where the first match wins: with sections A, A, B, B, "B" scrolls
        // to position 2. It depends on each section's cities lying next to each other.
        for (int i = 0; i < mData.size(); i++) {
            if (section.equals(mData.get(i).getSection())) {
                // Offset 0 puts the row at the top edge, while plain scrollToPosition would only
                // bring it into view.
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    @NonNull
    @Override
    public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false, so RecyclerView adds it itself and the row
        // keeps layout params from the parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.rcy_city_list_item, parent, false);
        return new CityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CityViewHolder holder, int position) {
        holder.name.setText(mData.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class CityViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        CityViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_city_name);
        }
    }
}
