/*
 * Stand-in for Android-PickerView 4.x's com.bigkoo.pickerview.view.OptionsPickerView, written
 * from this app's callers: a dialog at the bottom of the screen with 取消 / title / 确定 on top and
 * up to three columns of options under it. setPicker links the second column to the first (each
 * first-column row has its own list); setNPicker gives independent columns (a null list hides its
 * column). Tapping a row chooses it (drawn in the centre colour); 确定 hands the chosen positions
 * to the OnOptionsSelectListener and closes the dialog.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {

    private static final int TEXT_COLOR_OUT = 0xFFA8A8A8;

    private final Context context;
    private final OnOptionsSelectListener selectListener;
    private final OnOptionsSelectChangeListener changeListener;
    private final String title;
    private final int dividerColor;
    private final int textColorCenter;
    private final int contentTextSize;
    private final int itemVisibleCount;

    private boolean linked;
    private List<T> options1;
    private List<List<T>> linkedOptions2;
    private List<T> options2;
    private List<T> options3;
    private final int[] selected = new int[3];

    private Dialog dialog;
    private final ListView[] columns = new ListView[3];

    public OptionsPickerView(Context context, OnOptionsSelectListener selectListener,
                             OnOptionsSelectChangeListener changeListener, String title, int dividerColor,
                             int textColorCenter, int contentTextSize, int itemVisibleCount) {
        this.context = context;
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        this.title = title;
        this.dividerColor = dividerColor;
        this.textColorCenter = textColorCenter;
        this.contentTextSize = contentTextSize;
        this.itemVisibleCount = itemVisibleCount;
    }

    /** Two linked columns: options2.get(i) is the second column while row i of the first is chosen. */
    public void setPicker(List<T> options1, List<List<T>> options2) {
        this.linked = true;
        this.options1 = options1;
        this.linkedOptions2 = options2;
        this.options2 = null;
        this.options3 = null;
        clampSelection();
    }

    /** Up to three independent columns; a null list leaves its column out. */
    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        this.linked = false;
        this.options1 = options1;
        this.linkedOptions2 = null;
        this.options2 = options2;
        this.options3 = options3;
        clampSelection();
    }

    /** The first column's row chosen when the picker opens; the other columns start at 0. */
    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    /** The rows chosen when the picker opens (out-of-range positions are brought into range). */
    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
        clampSelection();
    }

    /**
     * show() here always opens an android.app.Dialog, which is why ShadowDialog finds it. The
     * library by default lays the picker over the activity's content view and uses a dialog only
     * when isDialog is set.
     */
    public void show() {
        if (dialog == null) {
            dialog = buildDialog();
        }
        refreshColumns();
        dialog.show();
    }

    /** The rows of one column as they stand now, or null when the column is left out. */
    private List<T> column(int index) {
        if (index == 0) {
            return options1;
        }
        if (linked) {
            // In linked mode the third column is always hidden. This stub has only the two-list
            // setPicker, while the library also offers a three-list form that links a third column
            // to the second.
            if (index == 2 || linkedOptions2 == null || selected[0] >= linkedOptions2.size()) {
                return null;
            }
            return linkedOptions2.get(selected[0]);
        }
        return index == 1 ? options2 : options3;
    }

    private void clampSelection() {
        for (int i = 0; i < 3; i++) {
            List<T> rows = column(i);
            int size = rows == null ? 0 : rows.size();
            selected[i] = Math.max(0, Math.min(selected[i], size - 1));
        }
        if (dialog != null) {
            refreshColumns();
        }
    }

    private void choose(int column, int position) {
        selected[column] = position;
        if (linked && column == 0) {
            selected[1] = 0;
        }
        clampSelection();
        if (changeListener != null) {
            changeListener.onOptionsSelectChanged(selected[0], selected[1], selected[2]);
        }
    }

    private void refreshColumns() {
        for (int i = 0; i < 3; i++) {
            columns[i].setVisibility(column(i) == null ? View.GONE : View.VISIBLE);
            ((BaseAdapter) columns[i].getAdapter()).notifyDataSetChanged();
            columns[i].setSelection(Math.max(0, selected[i] - itemVisibleCount / 2));
        }
    }

    private int dp(float value) {
        return PickerDialog.dp(context, value);
    }

    private Dialog buildDialog() {
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 3; i++) {
            columns[i] = buildColumn(i);
            wheels.addView(columns[i], new LinearLayout.LayoutParams(0, dp(PickerDialog.ROW_HEIGHT_DP) * itemVisibleCount, 1));
        }
        return PickerDialog.create(context, title, wheels, v -> {
            if (selectListener != null) {
                selectListener.onOptionsSelect(selected[0], selected[1], selected[2], v);
            }
        });
    }
    /**
     * Each column here is a plain ListView in which a tap chooses a row. The library uses a
     * scrolling WheelView, where the row that stops in the centre is the choice. setSelection only
     * scrolls the chosen row towards the middle.
     */
    private ListView buildColumn(final int index) {
        ListView list = new ListView(context);
        list.setDivider(new ColorDrawable(dividerColor));
        list.setDividerHeight(1);
        list.setVerticalScrollBarEnabled(false);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                List<T> rows = column(index);
                return rows == null ? 0 : rows.size();
            }

            @Override
            public Object getItem(int position) {
                return column(index).get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
                row.setGravity(Gravity.CENTER);
                row.setMinHeight(dp(PickerDialog.ROW_HEIGHT_DP));
                row.setSingleLine(true);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
                Object item = getItem(position);
                row.setText(item == null ? "" : String.valueOf(item));
                row.setTextColor(position == selected[index] ? textColorCenter : TEXT_COLOR_OUT);
                return row;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> choose(index, position));
        return list;
    }
}
