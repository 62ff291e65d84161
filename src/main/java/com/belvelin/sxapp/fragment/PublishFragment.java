/*
 * Main-screen page for publishing, with a sell button, a buy button and a link to the publish
 * records, all wired in initView. Sell and buy both go through startActivitySellBuy, which opens
 * SellAndBuyActivity only when a phone number is stored and otherwise asks the user to log in
 * first. The fragment stays registered on the EventBus from initView until onDestroy.
 */
package com.belvelin.sxapp.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.belvelin.sxapp.MainActivity;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.activity.LoginActivity;
import com.belvelin.sxapp.activity.PublishRecordActivity;
import com.belvelin.sxapp.activity.SellAndBuyActivity;
import com.belvelin.sxapp.baseView.BaseFragment;
import com.belvelin.sxapp.bean.EventLoginBean;
import com.belvelin.sxapp.presenter.PublishPresenter;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.DialogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布信息
 */
public class PublishFragment extends BaseFragment<MainActivity, PublishPresenter> {
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.publish_record)
    TextView publish_record;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_title_left)
    RelativeLayout btnTitleLeft;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.sell)
    TextView sell;
    @BindView(R.id.buy)
    TextView buy;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_publish;
    }

    @Override
    public void initView() {
         // Registration lets onGetMessage receive EventLoginBean posts on the main thread; it
         // pairs with unregister in onDestroy.
         EventBus.getDefault().register(this);
        tvMainTitle.setText("发布");
        // The two buttons differ only in the flag they pass: true for sell, false for buy.
        sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivitySellBuy(true);
            }
        });
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivitySellBuy(false);
            }
        });
        publish_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishRecordActivity.startActivity(getContext());
            }
        });
    }

    /**
     * isSell selects the mode: true from the sell button, false from the buy button. It is passed
     * unchanged to SellAndBuyActivity with the stored phone.
     */
    public void startActivitySellBuy(boolean isSell){
        // An empty stored phone, including one that was never saved, counts as not logged in.
        String phone= D.getInstance(getContext()).getString("phone","");
        if(TextUtils.isEmpty(phone)){
            // Confirming the dialog opens the login screen and cancelling runs nothing, so neither
            // choice opens the publish screen; the user has to tap sell or buy again after logging
            // in.
            new DialogUtil( getContext()).showDialog(new DialogUtil.ConfirmClick() {
                @Override
                public void onClick() {
                    LoginActivity.startLoginActivity(getContext());
                }

                @Override
                public void onCancelClick() {

                }
            }, "登录后，可进行发布，请登录");
        }else{
            SellAndBuyActivity.startActivity(getContext(),isSell,phone);
        }
    }

    @Override
    public void initData() {}

    @Override
    public PublishPresenter getPresenter() {
      return new PublishPresenter();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_black)
                .init();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventLoginBean event){
        String type=event.message;
        if(type.equals("1")){

        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here ends event delivery to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
