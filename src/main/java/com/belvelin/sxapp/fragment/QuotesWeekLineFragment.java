/*
 * Shows the price history of one pvId as a line chart, with highest, lowest and average labels and
 * a list grouped by period. initView reads the pvId argument that newInstance stores, then sets up
 * the chart and list. initData and getQuotesDdata send a JSON RDataBean request to the presenter.
 * setSuccessData takes a ReDataBean result, turns its groups into chart points and list rows, and
 * derives a padded y range. setData then replaces the list and redraws the chart. The xAxis and
 * yAxis fields are set in initView and reused on every setData.
 */
package com.belvelin.sxapp.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.activity.QuotesDataActivity;
import com.belvelin.sxapp.adapter.BaseAdapter;
import com.belvelin.sxapp.adapter.BaseMultiAdapter;
import com.belvelin.sxapp.baseView.BaseFragment;
import com.belvelin.sxapp.bean.QuotesDetailBean;
import com.belvelin.sxapp.bean.RDataBean;
import com.belvelin.sxapp.bean.ReDataBean;
import com.belvelin.sxapp.bean.ReDataBean2;
import com.belvelin.sxapp.presenter.QuotesWeekLinePresenter;
import com.belvelin.sxapp.util.CommonUtil;
import com.belvelin.sxapp.util.T;
import com.belvelin.sxapp.view.MyMarkerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the chart's value-selection listener, which only writes to the log.
 */
public class QuotesWeekLineFragment extends BaseFragment<QuotesDataActivity, QuotesWeekLinePresenter> implements OnChartValueSelectedListener {

    @BindView(R.id.chart1)
    LineChart chart;
    /**
     * Kept as fields because setData changes the axis range and the label formatter on every new
     * result.
     */
    private XAxis xAxis;
    private YAxis yAxis;
    @BindView(R.id.loadingView)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rcy_data)
    RecyclerView rcyData;
    private BaseAdapter<ReDataBean.DataItem1> adapterDetail;
    private String pvid;
    /**
     * Query type sent with each request. It starts at 1 and is replaced whenever getQuotesDdata is
     * called.
     */
    private int currentType = 1;
    private ReDataBean reDataBean;
    private ReDataBean reDataBean2;
    @BindView(R.id.image_logo)
    ImageView image_logo;
    @BindView(R.id.image_logo2)
    ImageView image_logo2;
    /**
     * Multi-type adapter for the list. It is created empty in initRcy and filled only through
     * setNewData in setData.
     */
    private BaseMultiAdapter adapterDetailList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quotes_week_line;
    }

    @Override
    public void initView() {
        // getArguments() is null unless the fragment came from newInstance or had arguments set,
        // and the call would then throw here.
        pvid = getArguments().getString("pvId");

        chart.setBackgroundColor(Color.WHITE);
        chart.getDescription().setEnabled(false);
        // 图表手势交互使能
        chart.setTouchEnabled(true);
        // 图表选中值监听器，可以监听到图表中某个点或者其它值
        chart.setOnChartValueSelectedListener(this);
        // 不绘制网格背景
        chart.setDrawGridBackground(false);
        // The marker is the popup drawn over a highlighted point. It needs the chart reference to
        // place itself.
        MyMarkerView mv = new MyMarkerView(getContext(), R.layout.custom_marker_view);
        mv.setChartView(chart);
        chart.setMarker(mv);
        // 图表拖拽交互使能
        chart.setDragEnabled(false);
        // 图表缩放交互使能
        chart.setScaleEnabled(false);
        // 图表捏合缩放交互使能
        chart.setPinchZoom(false);
        // 不显示图例
        Legend l = chart.getLegend();
        l.setEnabled(false);
        // --------------x轴--------------
        //x轴在底部
        xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        // Asks for about three x labels, since each label is a full formatted date string.
        xAxis.setLabelCount(3);
        xAxis.setLabelRotationAngle(0f);
        //--------------y轴---------------
        yAxis = chart.getAxisLeft();
        // y右侧不显示
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        //设置y轴网格线的显示风格
        yAxis.enableGridDashedLine(10f, 10f, 0f);
        // Plays a 1.5 second left-to-right reveal of the data present at this point.
        chart.animateX(1500);
        Legend l1 = chart.getLegend();
        l1.setForm(Legend.LegendForm.CIRCLE);

        initRcy();
        // Both listeners return false, so the touch is not consumed and the image's normal
        // handling still runs.
        image_logo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        image_logo2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    public void initRcy() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyData.setLayoutManager(linearLayoutManager);
        // Starts with no data. Rows arrive later through setNewData.
        adapterDetailList = new BaseMultiAdapter(null);
        rcyData.setAdapter(adapterDetailList);
    }

    @Override
    public void initData() {
        // The first request uses the default type and empty start and end dates.
        RDataBean rDataBean = new RDataBean(pvid, currentType, "","");
        Gson gson = new Gson();
        mPresenter.getData(gson.toJson(rDataBean));
    }

    /**
     * Sends a new request for the given type and date range. If the presenter is not attached yet,
     * it only shows a retry toast, although currentType has already been updated.
     */
    public void getQuotesDdata(int type,String sDate,String eDate){
        currentType = type;
        RDataBean rDataBean = new RDataBean(pvid, currentType, sDate,eDate);
        Gson gson = new Gson();
        if (mPresenter != null){
            mPresenter.getData(gson.toJson(rDataBean));
        }else {
            T.showShort(getContext(),"请稍后重试");
        }

    }

    public void setSuccessData(ReDataBean reDataBean) {
        float max,min;
        // Swaps the bounds in the bean itself when they arrive reversed; for example, max 3 and
        // min 5 become max 5 and min 3. The labels below therefore show the swapped values.
        if (reDataBean.max < reDataBean.min) {
            max = reDataBean.max;
            min = reDataBean.min;
            reDataBean.max = min;
            reDataBean.min = max;
        }

        // Equal bounds have no span, so the padding is half of the value. For example, max = min =
        // 10 gives an axis of 5 to 15.
        if (reDataBean.max == reDataBean.min) {
            max = reDataBean.max + reDataBean.max / 2f;
            min = reDataBean.max - reDataBean.max / 2f;
        } else {
            // Otherwise it pads by half the span on each side and clamps the bottom at 0. For max
            // 12 and min 10 this gives 9 to 13; for max 10 and min 2 the lower value 2 - 4 = -2
            // becomes 0, with 14 on top.
            max = reDataBean.max + (reDataBean.max - reDataBean.min) / 2f;
            min = (reDataBean.min - (reDataBean.max - reDataBean.min) / 2f) < 0 ? 0 : reDataBean.min - (reDataBean.max - reDataBean.min) / 2f;
        }
        // The labels show the bean's own values, not the padded axis bounds.
        tvLeft.setText("最高:" + reDataBean.max);
        tvCenter.setText("最低:" + reDataBean.min);
        tvRight.setText("平均:" + reDataBean.avg);

        // Chart points: every item of every group, in stored order. Groups whose list is null are
        // skipped, but each group itself must be non-null.
        List<ReDataBean2> list = new ArrayList<>();
        for (int i = 0; i < reDataBean.group.size(); i++) {
            if (reDataBean.group.get(i).list != null) {
                for (int j = 0; j < reDataBean.group.get(i).list.size(); j++) {
                    ReDataBean.DataItem2 item2 = reDataBean.group.get(i).list.get(j);
                    list.add(new ReDataBean2(item2.id, item2.pvId, item2.price, item2.datetime, item2.descstring, item2.lowprice, item2.highprice, item2.zdstate));
                }
            }
        }
        // List rows are built from the last group back to the first. Each group gets a type-0
        // header row with its min, max and avg and the datetimes of its first and last items,
        // followed by its items as type-1 rows in reverse. Groups [A{a1,a2}, B{b1}] give: header
        // B, b1, header A, a2, a1. A non-null but empty list throws at get(0).
        List<QuotesDetailBean> detailList = new ArrayList<>();
        for (int i = reDataBean.group.size()-1; i >= 0; i--) {
            if (reDataBean.group.get(i).list != null) {
                detailList.add(new QuotesDetailBean(0,reDataBean.group.get(i).min,reDataBean.group.get(i).max,reDataBean.group.get(i).avg,reDataBean.group.get(i).list.get(0).datetime,reDataBean.group.get(i).list.get(reDataBean.group.get(i).list.size()-1).datetime));
                for (int j = reDataBean.group.get(i).list.size()-1; j >= 0; j--) {
                    ReDataBean.DataItem2 item2 = reDataBean.group.get(i).list.get(j);
                    detailList.add(new QuotesDetailBean(1,item2.id, item2.pvId, item2.price, item2.datetime, item2.descstring, item2.lowprice, item2.highprice, item2.zdstate));
                }
            }
        }
        // Passes the padded range, not the raw max and min, to the chart.
        setData(null,false, min,max,list,detailList);
    }


    public void setData(final ReDataBean2 dataBean,final boolean firstData,float min,float max,List<ReDataBean2> list,List<QuotesDetailBean> listDetail) {
        // Replaces the list before the chart, so rows update even if chart building later throws
        // on a bad datetime.
        adapterDetailList.setNewData(listDetail);
        // chart.clear() drops the previous LineData before the new points are added.
        chart.clear();

        // 隐藏loading
        if (llLoading.getVisibility() == View.VISIBLE)
            llLoading.setVisibility(View.GONE);

        // y轴最大值
        yAxis.setAxisMaximum(max);   // most top value
        // y轴最小值
        yAxis.setAxisMinimum(min);  // most bottom value
        // X values are the datetime strings parsed as floats. Each label turns the float back into
        // a plain decimal string, not scientific notation, before CommonUtil formats it as a date.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return CommonUtil.dateToStrLong(new BigDecimal(value).toPlainString());
            }
        });
        //把点数据增强添加进去
        ArrayList<Entry> dataEntrys = new ArrayList<Entry>();
        int size = list.size();
        for (int n = 0; n < size; n++) {
            // Each datetime must parse as a float or this throws NumberFormatException. The icon
            // is attached to every entry, but the data set below turns icon drawing off.
            dataEntrys.add(new Entry(Float.parseFloat(list.get(n).datetime), list.get(n).price, getResources().getDrawable(R.drawable.ic_launcher_background)));
        }
        // 更新数据
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            // Reuses the first data set and refreshes the chart's cached data in three steps: set,
            // data object, then view.
            LineDataSet setNew = (LineDataSet) chart.getData()
                    .getDataSetByIndex(0);
            // dataEntrys放的是新的所有点
            setNew.setValues(dataEntrys);
            setNew.notifyDataSetChanged();
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
            //如果没数据，创建新的linset
        } else {
            //set1是折线样式
            LineDataSet set1 = new LineDataSet(dataEntrys, "");
            set1.setDrawIcons(false);
            set1.setColor(Color.BLACK);
            set1.setCircleColor(Color.BLACK);
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircles(false);
            set1.setDrawCircleHole(false);
            set1.setFormLineWidth(1f);

            set1.setFormSize(15.f);
            set1.setValueTextSize(9f);
            set1.setDrawValues(false);
            set1.setDrawFilled(true);
            // Fills the area down to the left axis minimum, so the shaded area always reaches the
            // bottom of the padded range.
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });

            // 设置填充背景
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(this.getContext(), R.drawable.fade_red);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            // 添加你折线有多少条就添加多少set
            dataSets.add(set1);
            // 创建一个数据集的数据对象
            LineData data = new LineData(dataSets);
            chart.setData(data);
        }
    }
    @Override
    public QuotesWeekLinePresenter getPresenter() {
        // Supplies a new presenter instance of the type the base fragment is parameterised with.
        return new QuotesWeekLinePresenter();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_black)
                .init();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        Log.i("Entry selected", e.toString());
        Log.i("LOW HIGH", "low: " + chart.getLowestVisibleX() + ", high: " + chart.getHighestVisibleX());
        Log.i("MIN MAX", "xMin: " + chart.getXChartMin() + ", xMax: " + chart.getXChartMax() + ", yMin: " + chart.getYChartMin() + ", yMax: " + chart.getYChartMax());
    }

    @Override
    public void onNothingSelected() {
        Log.i("Nothing selected", "Nothing selected.");
    }

    /**
     * Stores pvId under the key "pvId", the same key initView reads.
     */
    public static QuotesWeekLineFragment newInstance(String pvId) {
        Bundle args = new Bundle();
        args.putString("pvId", pvId);
        QuotesWeekLineFragment quotesWeekLineFragment = new QuotesWeekLineFragment();
        quotesWeekLineFragment.setArguments(args);
        return quotesWeekLineFragment;
    }
}
