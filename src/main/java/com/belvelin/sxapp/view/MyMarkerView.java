/*
 * Fills the chart marker's text view from the highlighted entry each time a point is selected.
 */
package com.belvelin.sxapp.view;

import android.content.Context;
import android.widget.TextView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.util.CommonUtil;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.math.BigDecimal;

/**
 * 行情折线图选中点的提示框: the day of the point (its x is the quote's datetime) and its price.
 */
public class MyMarkerView extends MarkerView {

    private final TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
    }

    /**
     * The price goes through String.valueOf so that BigDecimal sees the float's short decimal form
     * rather than its exact binary value, which for 0.1 would be 0.100000001490116….
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // 价格去掉多余的0: 2450.0 显示为 2450
        String price = new BigDecimal(String.valueOf(e.getY())).stripTrailingZeros().toPlainString();
        // toPlainString avoids exponent form, so a large x reaches dateToStrLong as plain digits.
        tvContent.setText(CommonUtil.dateToStrLong(new BigDecimal(e.getX()).toPlainString()) + "\n价格:" + price);
        // The base call then measures and lays out the marker with the new text.
        super.refreshContent(e, highlight);
    }
}
