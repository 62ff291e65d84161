/*
 * Lets the user pick a start and an end date with two date pickers and hands both back to the
 * calling screen as epoch milliseconds. Tapping either date text opens its picker. The picker's
 * callback stores the chosen Date as milliseconds in startTime or endTime and shows it formatted
 * in that text view. The confirm button checks that both values are set, that start is not after
 * end and that they are at least seven days apart. It then puts both longs on the launching
 * intent, sets result code 2000 and finishes.
 */
package com.belvelin.sxapp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.gyf.barlibrary.ImmersionBar;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.presenter.QuotesChooseTimePresenter;
import com.belvelin.sxapp.util.CommonUtil;
import com.belvelin.sxapp.util.T;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择
 */

public class QuotesChoseTimeActivity extends BaseActivity<QuotesChooseTimePresenter> implements View.OnClickListener {


    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    private TimePickerView pvStartTime;
    private TimePickerView pvEndTime;
    /**
     * Epoch milliseconds of the chosen start; stays 0 until the start picker fires, and the
     * confirm check treats any value of 0 or less as unset.
     */
    private long startTime;
    private long endTime;
    /**
     * Length of one day in milliseconds, kept as a string so compareDate can build an exact
     * BigDecimal from it.
     */
    String dayMills = "86400000";
    /**
     * Result code the caller matches before reading the startTime and endTime extras.
     */
    private int RESULT_CODE = 2000;



    @Override
    public void initView() {
        tvStartTime.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        tvMainTitle.setText("时间选择");
        ivBack.setVisibility(View.VISIBLE);
        btnConfirm.setOnClickListener(this);


        // Both pickers share this range, which ends at the current moment, and both open on the
        // current date.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1970, 1, 1);// 起始时间
        Calendar endDate = Calendar.getInstance();
        //时间选择器
        pvStartTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                startTime = date.getTime();
                tvStartTime.setText(CommonUtil.dateToStrLong2(String.valueOf(startTime)));
            }
        }).setRangDate(startDate, endDate)
                .setDate(endDate)
                .setLabel("年", "月", "日", "", "", "")
                .build();


        pvEndTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                endTime = date.getTime();
                tvEndTime.setText(CommonUtil.dateToStrLong2(String.valueOf(endTime)));
            }
        }).setRangDate(startDate, endDate)
                .setDate(endDate)
                .setLabel("年", "月", "日", "", "", "")
                .build();
    }

    @Override
    public void initData() {

    }

    @Override
    public QuotesChooseTimePresenter getPresenter() {
        return new QuotesChooseTimePresenter();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_time:
                pvStartTime.show();
                break;
            case R.id.tv_end_time:
                pvEndTime.show();
                break;
            case R.id.iv_back:
                finish();
                break;
            // Checks stop at the first failure; each failure shows its own toast and leaves the
            // screen open with nothing returned.
            case R.id.btn_confirm:

                if (startTime <= 0) {
                    T.showShort(this, "开始时间未选择");
                    return;
                }
                if (endTime <= 0) {
                    T.showShort(this, "结束时间未选择");
                    return;
                }
                if (!compareDate()) {
                    return;
                }

                // The intent that started this screen is reused as the result, so any extras the
                // caller sent travel back along with the two times.
                Intent data = getIntent();
                data.putExtra("startTime", startTime);
                data.putExtra("endTime", endTime);
                setResult(RESULT_CODE, data);
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Returns true only when start is not after end and the gap is at least 7 × 86,400,000 =
     * 604,800,000 ms. For example, an end six days after the start gives 518,400,000 ms, which is
     * rejected with a toast.
     */
    public boolean compareDate() {


        if (startTime > endTime) {
            T.showShort(this, "开始时间不允许大于结束时间");
            return false;
        }


        BigDecimal oneDay = new BigDecimal(dayMills);
        BigDecimal dayCount = new BigDecimal("7");
        // The bound is compared as a float; 604,800,000 is exactly representable as a float, so
        // the seven-day limit is not rounded.
        float min_time = oneDay.multiply(dayCount).floatValue();

        if (endTime - startTime < min_time) {
            T.showShort(this, "结束时间和开始时间最少间隔七天");
            return false;
        }

        return true;
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_black)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quotes_chose_time;
    }
}
