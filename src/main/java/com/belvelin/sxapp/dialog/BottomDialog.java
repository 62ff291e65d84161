/*
 * Builds a new bottom sheet on every showDialog and keeps no state of its own besides the context;
 * the choice lives in the isSelected flags of the caller's beans. showOptions redraws the rows
 * from those flags each time. A subclass hooks in through addToOptions, which runs once after the
 * first draw, and may pass showOptions a narrower shown list, while a tap still clears marks
 * across the full list.
 */
package com.belvelin.sxapp.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.bean.ReDistanceBean;
import com.belvelin.sxapp.util.T;
import com.belvelin.sxapp.view.MyBottomDialog;

import java.util.List;

/**
 * 底部单选框 (e.g. 距离): a title, one row per option, 取消 and 确定. Tapping a row marks it
 * through the bean's isSelected, so the list handed in remembers the choice for the next opening;
 * 确定 closes the dialog and hands the marked option to the listener. BottomEditDialog adds a
 * search box over the rows.
 */
public class BottomDialog {

    private Context context;

    public BottomDialog(Context context) {
        this.context = context;
    }

    public void showDialog(final OnCallBackListener listener, final String title, final List<ReDistanceBean> list) {
        View view = View.inflate(context, R.layout.dialog_bottom_choose, null);
        final MyBottomDialog dialog = new MyBottomDialog(context, view);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        LinearLayout rows = view.findViewById(R.id.ll_options);
        // The same list serves as both the whole list and the rows shown, so every option appears
        // at first.
        showOptions(rows, list, list);
        addToOptions(view, rows, title, list);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is read from the beans, not the rows, so a mark left from an earlier
                // opening counts even if nothing is tapped now.
                ReDistanceBean chosen = selectedOf(list);
                if (chosen == null) {
                    // With nothing marked the dialog stays open and asks for a choice, e.g. 请选择距离
                    // for the title 距离.
                    T.showShort(context, "请选择" + title);
                    return;
                }
                dialog.dismiss();
                listener.onConfirmClick(chosen);
            }
        });
        dialog.show();
    }

    /**
     * What a kind of dialog adds to the rows once they are first shown; the plain dialog adds
     * nothing.
     */
    protected void addToOptions(View view, LinearLayout rows, String title, List<ReDistanceBean> list) {
    }

    /** The marked option of the list, or null. */
    private static ReDistanceBean selectedOf(List<ReDistanceBean> list) {
        // Returns the first marked bean. showOptions leaves at most one marked, but for a list
        // handed in with several marks the earliest wins.
        for (ReDistanceBean bean : list) {
            if (bean.isSelected) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Fills the rows with the options shown; a tap marks that option alone within the whole list
     * and redraws the rows.
     */
    protected void showOptions(final LinearLayout rows, final List<ReDistanceBean> all, final List<ReDistanceBean> shown) {
        // Old rows are removed first, because this method runs again on every tap and, in
        // BottomEditDialog, on every search.
        rows.removeAllViews();
        for (final ReDistanceBean bean : shown) {
            TextView row = (TextView) View.inflate(context, R.layout.item_bottom_choose, null);
            row.setText(bean.name);
            // The colour shows the mark: color_c1 for the marked option, color_33 for the others.
            row.setTextColor(context.getResources().getColor(bean.isSelected ? R.color.color_c1 : R.color.color_33));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every bean of the whole list is cleared, not only the shown ones, so an
                    // option chosen earlier but now hidden loses its mark and only one stays
                    // marked.
                    for (ReDistanceBean other : all) {
                        other.isSelected = false;
                    }
                    bean.isSelected = true;
                    // The same shown rows are redrawn so their colours follow the new mark.
                    showOptions(rows, all, shown);
                }
            });
            rows.addView(row);
        }
    }

    public interface OnCallBackListener {
        /** 点击确定: the option chosen */
        void onConfirmClick(ReDistanceBean distanceBean);
    }
}
