/*
 * Builds a full-screen, right-gravity dialog that lists City entries in a RecyclerView, with a
 * SideIndexBar for jumping between sections. initDialog inflates the layout, wires the index bar,
 * the list, its decorations and the click targets, then hands the view to the BaseDialog overload
 * that creates the Dialog. Touching an index letter scrolls the adapter to that section. Tapping
 * the left area, cancel or confirm only dismisses the dialog. showDialog(String) writes the title
 * into a view found in initDialog, so initDialog must have run first.
 */
package com.belvelin.sxapp.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.adapter.CityListAdapter;
import com.belvelin.sxapp.adapter.MyLinearItemDecoration;
import com.belvelin.sxapp.baseView.BaseDialog;
import com.zaaach.citypicker.adapter.decoration.DividerItemDecoration;
import com.zaaach.citypicker.adapter.decoration.SectionItemDecoration;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.util.ScreenUtil;
import com.zaaach.citypicker.view.SideIndexBar;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionDialog extends BaseDialog implements SideIndexBar.OnIndexTouchedChangedListener {

    private CityListAdapter adapter;
    private SideIndexBar mIndexBar;
    private RecyclerView recyclerView;
    private TextView tv_dialog_cancel;
    private TextView tv_dialog_confirm;
    private View left_dialog;
    private TextView tv_title;

    public SubscriptionDialog(Context context, OnCallbackListener onCallbackListener) {
        super(context, onCallbackListener);
    }

    @Override
    public Dialog initDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_goods_screening, null);
        mIndexBar = view.findViewById(R.id.cp_side_index_bar);
        // The index bar is given the navigation bar height measured for this context and reports
        // touches back to this class through onIndexChanged.
        mIndexBar.setNavigationBarHeight(ScreenUtil.getNavigationBarHeight(context));
        mIndexBar.setOnIndexChangedListener(this);

        left_dialog = view.findViewById(R.id.left_dialog);
        recyclerView = view.findViewById(R.id.recyclerView);
        tv_dialog_cancel = view.findViewById(R.id.tv_dialog_cancel);
        tv_dialog_confirm = view.findViewById(R.id.tv_dialog_confirm);
        tv_title = view.findViewById(R.id.tv_title);

        // 创建管理器和分割线
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);

        MyLinearItemDecoration itemDecoration = new MyLinearItemDecoration.Builder(context)
                .setSpan(2f)
                .setColorResource(R.color.color_cc)
                .setShowLastLine(true)
                .build();
        recyclerView.addItemDecoration(itemDecoration);


        // Sample data: three names, ten identical entries each, added in contiguous groups for 30
        // items in all.
        List<City> data = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            City city = new City("安阳", "", "anyang", "1");
            data.add(city);
        }
        for (int i = 0; i < 10; i++) {
            City city = new City("山东", "", "shandong", "2");
            data.add(city);
        }
        for (int i = 0; i < 10; i++) {
            City city = new City("郑州", "", "zhengzhou", "3");
            data.add(city);
        }
        // 创建适配器
        adapter = new CityListAdapter(context, data, null, 321);
        adapter.autoLocate(true);
        adapter.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);

        // 添加分割线
        recyclerView.addItemDecoration(new SectionItemDecoration(context, data), 0);  // header 分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(context), 1);  // 城市分割线
        // 设置适配器
        recyclerView.setAdapter(adapter);
        left_dialog.setOnClickListener(this);
        tv_dialog_cancel.setOnClickListener(this);
        tv_dialog_confirm.setOnClickListener(this);
        return initDialog(view, context, Gravity.RIGHT, R.style.Dialog_Animation_Right, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0f);
    }

    @Override
    public void onClick(View v) {
        // All three handled ids close the dialog the same way; any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.left_dialog:
                dismissDialog();
                break;
            case R.id.tv_dialog_cancel:
                dismissDialog();
                break;
            case R.id.tv_dialog_confirm:
                dismissDialog();
                break;
        }
    }

    public void showDialog(String title) {
        // The title is set after the base class shows the dialog, using tv_title from initDialog.
        super.showDialog();
        tv_title.setText(title);
    }


    @Override
    public void onIndexChanged(String index, int position) {
        // Only the index string is used; the position argument is ignored.
        adapter.scrollToSection(index);
    }

}
