/*
 * initData asks the presenter for the statistics. setData later receives the range and the days,
 * oldest first, and draws three things from them: a line of each day's rising share, two labels
 * for the extremes, and a list of days, newest first. initView sets up the chart and the empty
 * list before any data arrives, so setData must come after it. A point's x value is its day's
 * index in the oldest-first list, and the axis labels are looked up in that same list.
 */
package com.belvelin.sxapp.fragment;

import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.activity.QuotesCountActivity;
import com.belvelin.sxapp.adapter.BaseAdapter;
import com.belvelin.sxapp.adapter.ViewHolder;
import com.belvelin.sxapp.baseView.BaseFragment;
import com.belvelin.sxapp.bean.QuotesCountBean;
import com.belvelin.sxapp.bean.RequestBean;
import com.belvelin.sxapp.presenter.QuotesCountPresenter2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 趋势图: 最近各收盘日上涨品种比例的折线, 以及每天的涨、平、跌比例(新的在前).
 */
public class QuotesCountFragment2 extends BaseFragment<QuotesCountActivity, QuotesCountPresenter2> {

    @BindView(R.id.chart_count)
    LineChart chart;
    @BindView(R.id.tv_max)
    TextView tvMax;
    @BindView(R.id.tv_min)
    TextView tvMin;
    @BindView(R.id.rcy_count)
    RecyclerView rcyCount;

    private BaseAdapter<QuotesCountBean.QuotesCount2Bean> adapterCount;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quotes_count2;
    }

    @Override
    public void initView() {
        chart.setBackgroundColor(Color.WHITE);
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        // With dragging and scaling off, the user cannot pan or zoom the chart.
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.getLegend().setEnabled(false);
        // Only the left axis is shown; setData sets its range.
        chart.getAxisRight().setEnabled(false);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // Asks for about four date labels on the x axis, however many days there are.
        chart.getXAxis().setLabelCount(4);
        chart.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        chart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyCount.setLayoutManager(manager);
        // Created with null data; setData fills it.
        adapterCount = new BaseAdapter<QuotesCountBean.QuotesCount2Bean>(R.layout.rcy_item_quotes_count, null, rcyCount, true) {
            @Override
            public void bind(ViewHolder holder, QuotesCountBean.QuotesCount2Bean item) {
                holder.setText(R.id.tv_date, item.createtime)
                        .setText(R.id.tv_up, "涨 " + item.bfup + "%")
                        .setText(R.id.tv_ping, "平 " + item.bfping + "%")
                        .setText(R.id.tv_down, "跌 " + item.bfdown + "%");
            }
        };
    }

    @Override
    public void initData() {
        mPresenter.getQuotesCount(new Gson().toJson(new RequestBean()));
    }

    @Override
    public QuotesCountPresenter2 getPresenter() {
        return new QuotesCountPresenter2();
    }

    /**
     * total 按日期从早到晚; upmin、upmax 是其中上涨比例的最低和最高, 作为纵轴的范围(上下各留一成).
     */
    public void setData(float upmin, float upmax, final List<QuotesCountBean.QuotesCount2Bean> total) {
        tvMax.setText("上涨比例最高:" + upmax + "%");
        tvMin.setText("上涨比例最低:" + upmin + "%");

        // A copy is reversed for the list, so total keeps its order for the chart entries and the
        // axis labels below.
        List<QuotesCountBean.QuotesCount2Bean> newestFirst = new ArrayList<>(total);
        Collections.reverse(newestFirst);
        adapterCount.setNewData(newestFirst);

        // room pads the y range on each side by a tenth of the spread, or by 5 points when the
        // lowest and highest are equal. For example, upmin 30 and upmax 70 give room 4 and an axis
        // from 26 to 74; 50 and 50 give 45 to 55.
        float room = upmax == upmin ? 5f : (upmax - upmin) / 10f;
        YAxis yAxis = chart.getAxisLeft();
        // Clamped to 0–100 because the values are percentages: upmin 2 and upmax 98 give room 9.6,
        // so the axis runs from 0 to 100 rather than from −7.6 to 107.6.
        yAxis.setAxisMinimum(Math.max(0f, upmin - room));
        yAxis.setAxisMaximum(Math.min(100f, upmax + room));
        // Each call sets a new formatter holding the total passed in now.
        chart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // 横轴是第几天, 标签为那天的日期
                int index = Math.round(value);
                return index >= 0 && index < total.size() ? total.get(index).createtime : "";
            }
        });
        ArrayList<Entry> entries = new ArrayList<>();
        for (int i = 0; i < total.size(); i++) {
            // x is the index in the oldest-first list, so time runs left to right and matches the
            // formatter's lookup; y is that day's bfup.
            entries.add(new Entry(i, total.get(i).bfup, null));
        }
        LineDataSet set = new LineDataSet(entries, "上涨比例");
        set.setColor(getResources().getColor(R.color.color_c1));
        set.setCircleColor(getResources().getColor(R.color.color_c1));
        set.setLineWidth(1.5f);
        set.setCircleRadius(2f);
        set.setDrawCircleHole(false);
        // No value is printed on the points; the extremes appear in tvMax and tvMin instead.
        set.setDrawValues(false);
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        // The whole data is replaced on each setData, so only the latest series is drawn.
        chart.setData(new LineData(dataSets));
    }
}
