/*
 * A WrapView whose children are TextView tags built from a list of KeyWordsList. getFlowList reads
 * LiteOrmUtil, reverses the result and hands it to setFlowList, which replaces every tag. The
 * listener, type and list are fields read at tap time, while each tag keeps its own index.
 */
package com.belvelin.sxapp.widget.flowlayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.bean.KeyWordsList;
import com.belvelin.sxapp.util.LiteOrmUtil;
import com.belvelin.sxapp.view.WrapView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 流式标签: shows search words as tags that wrap like words in a line of text (laid out by
 * WrapView). The history (type 1) is read from the keywords LiteOrmUtil keeps, newest first; any
 * list can be shown with setFlowList (the hot words, type 2). Tapping a tag hands the type, the
 * shown list and the tag's index to the listener.
 */
public class TagFlowListView extends WrapView {

    private HistoryOnCallBackListener onCallbackListener;
    private int type;
    /**
     * Never null, because setFlowList swaps null for an empty list. It is the caller's own list
     * object, not a copy.
     */
    private List<KeyWordsList> mList = new ArrayList<>();

    public TagFlowListView(Context context) {
        super(context);
    }

    public TagFlowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCallbackListener(HistoryOnCallBackListener onCallbackListener) {
        this.onCallbackListener = onCallbackListener;
    }

    /**
     * 读取历史记录: the first showing of the stored keywords.
     */
    public void getSearchRecords(int type) {
        getFlowList(type);
    }

    /**
     * Reads the stored keywords again and redraws the tags, newest first; called after a word is
     * saved or the history is cleared.
     */
    public void getFlowList(int type) {
        ArrayList<KeyWordsList> list = LiteOrmUtil.getKeyWordsList();
        // The store returns words oldest first, so reversing shows the latest search as the first
        // tag.
        Collections.reverse(list);
        setFlowList(type, list);
    }

    /**
     * Shows one tag per word of the list; null shows none.
     */
    public void setFlowList(int type, List<KeyWordsList> list) {
        this.type = type;
        this.mList = list == null ? new ArrayList<KeyWordsList>() : list;
        // All tags are rebuilt, so each tag's index always matches its word's position in mList.
        removeAllViews();
        for (int i = 0; i < mList.size(); i++) {
            addView(createTag(mList.get(i).name, i));
        }
    }

    private TextView createTag(String word, final int index) {
        TextView tag = new TextView(getContext());
        tag.setText(word);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tag.setTextColor(ContextCompat.getColor(getContext(), R.color.color_33));
        // Each tag gets its own drawable, because one Drawable object holds only one set of
        // bounds.
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(ContextCompat.getColor(getContext(), R.color.line_color));
        bg.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                getResources().getDisplayMetrics()));
        tag.setBackground(bg);
        tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes mList and the tag's own index, so obj[1] picks the tapped word out of
                // obj[0]; type and mList are read when the tap happens.
                if (onCallbackListener != null) {
                    onCallbackListener.onCallback(type, mList, index);
                }
            }
        });
        return tag;
    }
}
