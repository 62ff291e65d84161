package com.belvelin.sxapp.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.bean.ReDistanceBean;
import com.belvelin.sxapp.util.T;
import com.belvelin.sxapp.view.MyBottomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部单选框 with a search box over the rows, for long lists (e.g. 料型): typing keeps the options
 * whose name holds the text. Otherwise as BottomDialog: a tap marks the option (isSelected), 确定
 * hands the marked one to the listener.
 */
public class BottomEditDialog {

    private Context context;

    public BottomEditDialog(Context context) {
        this.context = context;
    }

    public void showDialog(final OnCallBackListener listener, final String title, final List<ReDistanceBean> list) {
        View view = View.inflate(context, R.layout.dialog_bottom_choose, null);
        final MyBottomDialog dialog = new MyBottomDialog(context, view);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        final LinearLayout rows = view.findViewById(R.id.ll_options);
        BottomDialog.showOptions(context, rows, list, list);

        EditText etSearch = view.findViewById(R.id.et_search);
        etSearch.setVisibility(View.VISIBLE);
        etSearch.setHint("搜索" + title);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString().trim();
                List<ReDistanceBean> shown = new ArrayList<>();
                for (ReDistanceBean bean : list) {
                    if (bean.name != null && bean.name.contains(key)) {
                        shown.add(bean);
                    }
                }
                BottomDialog.showOptions(context, rows, list, shown);
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReDistanceBean chosen = BottomDialog.selectedOf(list);
                if (chosen == null) {
                    T.showShort(context, "请选择" + title);
                    return;
                }
                dialog.dismiss();
                listener.onConfirmClick(chosen);
            }
        });
        dialog.show();
    }

    public interface OnCallBackListener {
        /** 点击确定: the option chosen */
        void onConfirmClick(ReDistanceBean distanceBean);
    }
}
