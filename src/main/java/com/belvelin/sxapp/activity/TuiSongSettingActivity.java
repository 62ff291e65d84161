/*
 * Push settings screen with a single checkbox that mirrors the stored "jpushRecord" flag and turns
 * JPush delivery on or off. The checkbox starts from the stored value, default true. Each change
 * writes the new value first and then resumes or stops push. Nothing is loaded from a server, so
 * the presenter is the plain BasePresenter.
 */
package com.belvelin.sxapp.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.gyf.barlibrary.ImmersionBar;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.util.D;

public class TuiSongSettingActivity extends BaseActivity<BasePresenter> {

    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_title_left)
    RelativeLayout btnTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_tui_song_setting;
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvMainTitle.setText("推送设置");

        // Defaults to true, so the box shows checked until the user has turned push off once.
        boolean jpushRecord=D.getInstance(this).getBoolean("jpushRecord",true);
        // The state is set before the listener is attached, so restoring the saved value neither
        // rewrites the preference nor calls JPush.
        checkbox.setChecked(jpushRecord);
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is saved before the push call, so it persists even when that call
                // throws. TypeBelowActivity reads the same key to decide whether to show its
                // setting bar.
                D.getInstance(TuiSongSettingActivity.this).putBoolean("jpushRecord",checkbox.isChecked());
                try {
                    // The listener's isChecked argument and checkbox.isChecked() give the same
                    // value here.
                    if(checkbox.isChecked()){
                        JPushInterface.resumePush(TuiSongSettingActivity.this);
                    }
                    else{
                        JPushInterface.stopPush(TuiSongSettingActivity.this);
                    }
                }
                catch(Exception e){

                }
            }
        });
    }

    /**
     * Nothing to load; the screen state comes entirely from the preference read in initView.
     */
    @Override
    public void initData() {

    }
    @Override
    public BasePresenter getPresenter() {
        // A plain presenter satisfies BaseActivity's requirement even though this screen makes no
        // requests.
        return new BasePresenter<>();
    }

    public static void startActivity(Context context){
        context.startActivity(new Intent(context,TuiSongSettingActivity.class));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Same bar styling as the other screens: a white status bar with dark icons and a black
        // navigation bar.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_black)
                .init();
    }
}
