/*
 * Reuses BottomDialog's rows and confirmation and fills in addToOptions, which runs once per
 * showDialog: it shows the search box and redraws the rows on each change of its text. Filtering
 * only narrows what is drawn. Marks stay on the beans of the full list, so an option that is
 * marked and then filtered out is still the one 确定 returns.
 */
package com.belvelin.sxapp.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.bean.ReDistanceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部单选框 with a search box over the rows, for long lists (e.g. 料型): typing keeps the options
 * whose name holds the text. Otherwise as BottomDialog (its OnCallBackListener included): a tap
 * marks the option (isSelected), 确定 hands the marked one to the listener.
 */
public class BottomEditDialog extends BottomDialog {

    public BottomEditDialog(Context context) {
        super(context);
    }

    @Override
    protected void addToOptions(View view, final LinearLayout rows, String title, final List<ReDistanceBean> list) {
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
                // The text is trimmed and then matched anywhere in the name, case-sensitively; for
                // example the key 纹 keeps a row named 螺纹钢.
                String key = s.toString().trim();
                List<ReDistanceBean> shown = new ArrayList<>();
                for (ReDistanceBean bean : list) {
                    // Beans with a null name are skipped rather than failing, so they never appear
                    // while filtering.
                    if (bean.name != null && bean.name.contains(key)) {
                        shown.add(bean);
                    }
                }
                // The full list is still passed as all, so a tap on a filtered row clears marks
                // across every option.
                showOptions(rows, list, shown);
            }
        });
    }
}
