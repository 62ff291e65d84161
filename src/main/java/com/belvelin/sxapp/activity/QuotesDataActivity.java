/*
 * Shows the history chart for one item, named by the pvid extra, inside a QuotesWeekLineFragment,
 * with six period buttons and a subscribe toggle. Five buttons call the fragment's getQuotesDdata
 * with a fixed type and empty dates. The third opens QuotesChoseTimeActivity instead, and its
 * result (code 2000) reloads the chart with type 0 and the chosen start and end milliseconds. The
 * toggle asks for confirmation, sends a JSON request through the presenter and is answered through
 * successOnOff or errorOnOff. Leaving by the back arrow or the back key posts an EventBus event
 * only if the state changed.
 */
package com.belvelin.sxapp.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.bean.EventLoginBean;
import com.belvelin.sxapp.bean.RQuotesSettingBean;
import com.belvelin.sxapp.fragment.QuotesWeekLineFragment;
import com.belvelin.sxapp.presenter.QuotesDataPresenter;
import com.belvelin.sxapp.util.CommonUtil;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.DialogUtil;
import com.belvelin.sxapp.util.T;

import org.greenrobot.eventbus.EventBus;

/**
 * 历史数据图
 */

public class QuotesDataActivity extends BaseActivity<QuotesDataPresenter> implements View.OnClickListener {

    private String pvid;
    private String name;
    /**
     * When 1, the label offers to subscribe and the request sends "1"; any other value offers to
     * cancel and sends "2". It defaults to 1 when the extra is missing.
     */
    private int isSubscribe;

    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private QuotesWeekLineFragment quotesWeekLineFragment;
    @BindView(R.id.frameLayout_K)
    FrameLayout frameLayoutK;

    @BindView(R.id.radio_button1)
    RadioButton radioButton1;
    @BindView(R.id.radio_button2)
    RadioButton radioButton2;
    @BindView(R.id.radio_button3)
    RadioButton radioButton3;
    @BindView(R.id.radio_button4)
    RadioButton radioButton4;
    @BindView(R.id.radio_button5)
    RadioButton radioButton5;
    @BindView(R.id.radio_button6)
    RadioButton radioButton6;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    /**
     * Request code for the date picker; onActivityResult acts only when both this code and result
     * code 2000 match.
     */
    private int REQUEST_CODE = 1000;
    /**
     * Flips on every successful toggle, so two successes in a row leave it false and no event is
     * posted on exit.
     */
    private boolean isChangeStatus = false;

    @Override
    public void initView() {

        pvid = getIntent().getStringExtra("pvid");
        name = getIntent().getStringExtra("name");
        radioButton1.setOnClickListener(this);
        radioButton2.setOnClickListener(this);
        radioButton3.setOnClickListener(this);
        radioButton4.setOnClickListener(this);
        radioButton5.setOnClickListener(this);
        radioButton6.setOnClickListener(this);

        isSubscribe = getIntent().getIntExtra("isSubscribe",1);
        tvMainTitle.setText("历史数据图(" + name + ")");
        tvStatus.setText(isSubscribe == 1 ? "设置订阅" : "取消订阅");
        tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil dialogUtil = new DialogUtil(QuotesDataActivity.this);
                dialogUtil.showDialog(new DialogUtil.ConfirmClick() {
                    @Override
                    public void onClick() {
                        // The request carries pvid, the action code and the value stored under
                        // "req_token", which is "" when nothing is stored.
                        RQuotesSettingBean rQuotesSettingBean = new RQuotesSettingBean(pvid, isSubscribe == 1 ? "1" : "2"
                                , D.getInstance(QuotesDataActivity.this).getString("req_token", ""));
                        // When CommonUtil.isFastClick() returns true, the request is dropped with
                        // no message, even though the dialog was confirmed.
                        if(!CommonUtil.isFastClick()){
                            mPresenter.setOnOff(new Gson().toJson(rQuotesSettingBean));
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                },isSubscribe==1?"确定订阅该行情信息!":"取消订阅该行情信息!");

            }
        });


        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChangeStatus) {
                    //从新耽搁设置信息,不管是否成功
                    EventBus.getDefault().post(EventLoginBean.getInstance("2"));
                }
                finish();
            }
        });

        // Kept in a field because the period buttons and the picker result call into it directly.
        quotesWeekLineFragment = QuotesWeekLineFragment.newInstance(pvid);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout_K, quotesWeekLineFragment).commit();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == 2000) {//设置时间结束

            // 0 is only a fallback, since QuotesChoseTimeActivity sets code 2000 only after both
            // times pass its checks.
            long startTime = data.getLongExtra("startTime", 0);
            long endTime = data.getLongExtra("endTime", 0);

            quotesWeekLineFragment.getQuotesDdata(0, startTime + "", endTime + "");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public QuotesDataPresenter getPresenter() {
        return new QuotesDataPresenter();
    }


    public static void startActivity(Context context, String pvid, int isSubscribe, String name) {
        Intent intent = new Intent(context, QuotesDataActivity.class);
        intent.putExtra("pvid", pvid);
        intent.putExtra("isSubscribe", isSubscribe);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }


    /**
     * Called after a successful toggle: it flips 1 and 2 and relabels the toggle, so a value of 1
     * becomes 2 and the label switches to the cancel text.
     */
    public void successOnOff() {
        isChangeStatus = isChangeStatus^true;
        isSubscribe = isSubscribe==1?2:1;
        tvStatus.setText(isSubscribe == 1 ? "设置订阅" : "取消订阅");

    }

    public void errorOnOff() {
        T.showShort(this,"行情开启失败");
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only posts the event; returning super's result leaves the usual back-key handling in
        // place.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isChangeStatus) {
                //从新耽搁设置信息,不管是否成功
                EventBus.getDefault().post(EventLoginBean.getInstance("2"));
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // The cast holds because only the six radio buttons are registered with this listener.
        clearColor((RadioButton) v);

        switch (v.getId()) {
            case R.id.radio_button1:
                quotesWeekLineFragment.getQuotesDdata(1, "", "");
                break;
            case R.id.radio_button2:
                quotesWeekLineFragment.getQuotesDdata(2, "", "");
                break;
            case R.id.radio_button3:
                Intent intent = new Intent(this, QuotesChoseTimeActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                overridePendingTransition(R.anim.quotes_choose_enter, R.anim.quotes_choose_exit);
                break;
            case R.id.radio_button4:
                quotesWeekLineFragment.getQuotesDdata(4, "", "");
                break;
            case R.id.radio_button5:
                quotesWeekLineFragment.getQuotesDdata(5, "", "");
                break;
            case R.id.radio_button6:
                // Button 6 sends type 3, because button 3 opens the date picker instead of
                // requesting a type.
                quotesWeekLineFragment.getQuotesDdata(3, "", "");
                break;
            default:
                break;
        }
    }


    /**
     * Resets all six buttons to the unselected background and black text, then marks the given one
     * with the selected background and white text. The reset must come first, or it would undo the
     * highlight.
     */
    public void clearColor(RadioButton radioButton) {
        radioButton1.setBackgroundResource(R.drawable.check_quotes_data_no);
        radioButton1.setTextColor(getResources().getColor(R.color.color_black));

        radioButton2.setBackgroundResource(R.drawable.check_quotes_data_no);
        radioButton2.setTextColor(getResources().getColor(R.color.color_black));

        radioButton3.setBackgroundResource(R.drawable.check_quotes_data_no);
        radioButton3.setTextColor(getResources().getColor(R.color.color_black));

        radioButton4.setBackgroundResource(R.drawable.check_quotes_data_no);
        radioButton4.setTextColor(getResources().getColor(R.color.color_black));

        radioButton5.setBackgroundResource(R.drawable.check_quotes_data_no);
        radioButton5.setTextColor(getResources().getColor(R.color.color_black));

        radioButton6.setBackgroundResource(R.drawable.check_quotes_data_no);
        radioButton6.setTextColor(getResources().getColor(R.color.color_black));

        radioButton.setBackgroundResource(R.drawable.check_quotes_data_unno);
        radioButton.setTextColor(getResources().getColor(R.color.colorWhite));

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_quotes_data;
    }

}
