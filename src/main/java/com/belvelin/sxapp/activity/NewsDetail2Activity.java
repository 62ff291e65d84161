/*
 * Shows the details of one news item, identified by nid. nid comes from startActivity's extras or
 * from a push payload in the intent data or the JMessageExtra extra. initData asks the presenter
 * for nid's details. updateTypeId then either shows an error panel for the returned code or stores
 * the type id and places the matching fragment. EventBus is registered in initView and
 * unregistered in onDestroy; in between, a login event refetches the details and a type-1
 * CommonEvent reloads the fragment on screen.
 */
package com.belvelin.sxapp.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.bean.EventLoginBean;
import com.belvelin.sxapp.bean.NotificationBean;
import com.belvelin.sxapp.event.CommonEvent;
import com.belvelin.sxapp.fragment.NewDetails2Fragment;
import com.belvelin.sxapp.fragment.news.GangChangJHFragment;
import com.belvelin.sxapp.fragment.news.GangChangTJFragment;
import com.belvelin.sxapp.fragment.news.OtherFragment;
import com.belvelin.sxapp.fragment.news.WuZiChuLiFragment;
import com.belvelin.sxapp.fragment.news.ZhaoBiaoCQFragment;
import com.belvelin.sxapp.presenter.ApiDetailsPresenter;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.DialogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetail2Activity extends BaseActivity<ApiDetailsPresenter> {


    @BindView(R.id.fl_fragment)
    FrameLayout flFragment;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.img_shoucang)
    ImageView imgShoucang;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    protected FragmentManager mFragmentManager = null;
    /**
     * Holds the fragment placed by the last replaceFragment call, and is null before that.
     */
    private NewDetails2Fragment fragment;
    private String nid;
    private boolean collect = false;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.ll_error2)
    LinearLayout llError2;
    private boolean isAllVip;
    private String typeId;
    private String steelId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detail2;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        nid = getIntent().getStringExtra("nid");
        isAllVip = getIntent().getBooleanExtra("allVip", true);
        typeId = getIntent().getStringExtra("typeId");
        // startActivity puts only nid and typeId, so intents from it leave steelId null and
        // isAllVip true.
        steelId = getIntent().getStringExtra("steelId");
        imgShoucang.setVisibility(View.GONE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvMainTitle.setText("详情");
        String data = null;
        // Without nid, the id comes from a push payload: first the intent's data URI as a string,
        // then the JMessageExtra extra. If neither is present, initView returns here.
        if (TextUtils.isEmpty(nid)) {
            if (getIntent().getData() != null) {
                data = getIntent().getData().toString();
            }
            if (TextUtils.isEmpty(data)) {
                if (getIntent().getExtras() != null) {
                    data = getIntent().getExtras().getString("JMessageExtra");
                }
            }
            if (TextUtils.isEmpty(data)) {
                return;
            }
            // A payload that is not valid JSON is logged and skipped, so nid stays as it was.
            try {
                JSONObject object = new JSONObject(data);
                // n_extras holds a JSON string that is parsed as NotificationBean, and its value
                // becomes nid. optString yields "" when the key is absent, which Gson reads as
                // null; nid then keeps its earlier value.
                String extras = object.optString("n_extras");
                NotificationBean bean = new Gson().fromJson(extras, NotificationBean.class);
                if (bean != null) {
                    nid = bean.value;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * typeId picks the detail fragment. Two ids share ZhaoBiaoCQFragment and two share
     * WuZiChuLiFragment, while any unlisted or null typeId falls back to OtherFragment. Each
     * fragment receives nid and steelId.
     */
    public void replaceFragment() {
        if ("1000002".equals(typeId)) {
            fragment = ZhaoBiaoCQFragment.getInstance(nid, steelId);
        } else if ("1000000".equals(typeId) || "999976548320159874".equals(typeId)) {
            fragment = WuZiChuLiFragment.getInstance(nid, steelId);
        } else if ("1000001".equals(typeId)) {
            fragment = ZhaoBiaoCQFragment.getInstance(nid, steelId);
        } else if ("999913636580642917".equals(typeId)) {
            fragment = GangChangJHFragment.getInstance(nid, steelId);
        } else if ("999926163357126490".equals(typeId)) {
            fragment = GangChangTJFragment.getInstance(nid, steelId);
        } else {
            fragment = OtherFragment.getInstance(nid, steelId);
        }
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // commitAllowingStateLoss lets the swap run after the state has been saved, though it may
        // then be lost when that state is restored.
        transaction.replace(R.id.fl_fragment, fragment).commitAllowingStateLoss();
    }


    @Override
    public void initData() {
        // Requests whatever nid initView settled on, which may be null when neither an extra nor a
        // payload supplied one.
        mPresenter.getDetailsData(nid);
    }

    @Override
    public ApiDetailsPresenter getPresenter() {
        return new ApiDetailsPresenter();
    }

    public static void startActivity(Context context, String id, String typeId) {
        Intent intent = new Intent(context, NewsDetail2Activity.class);
        intent.putExtra("nid", id);
        intent.putExtra("typeId", typeId);
        context.startActivity(intent);
    }

    /**
     * 登录后重新获取详情
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventLoginBean event) {
        // Only message "1" with a non-empty stored req_token triggers a refetch; any other message
        // is ignored.
        if (event.message.equals("1")) {
            if (!TextUtils.isEmpty(D.getInstance(this).getString("req_token", ""))) {
                mPresenter.getDetailsData(nid);
            }
        }
    }

    public void updateTypeId(String typeId, int code, String message) {
        // A null typeId means there is nothing to show: the fragment container is hidden, both
        // error panels are shown, and the code chooses the text and the click action.
        if (null == typeId) {
            flFragment.setVisibility(View.GONE);
            llError.setVisibility(View.VISIBLE);
            llError2.setVisibility(View.VISIBLE);
            // -88 and -1 set tvLogin's text and make a tap open the call dialog, while -99 shows
            // tvLogin and makes a tap open LoginActivity. Any other code leaves the panel text as
            // it was.
            if (code == -88) {
                tvLogin.setText("4000000000");
                tvErrorMsg.setText("您未开通权限，请联系，");
                tvLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new DialogUtil(NewsDetail2Activity.this).showCallPhone("客服电话:4000000000");
                    }
                });
            } else if (code == -99) {
                tvErrorMsg.setText(message + ",");
                tvLogin.setVisibility(View.VISIBLE);
                tvLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoginActivity.startLoginActivity(NewsDetail2Activity.this);
                    }
                });
            } else if (code == -1) {
                tvLogin.setText("4000000000");
                tvErrorMsg.setText(message + "，如有疑问请联系");
                tvLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new DialogUtil(NewsDetail2Activity.this).showCallPhone("客服电话:4000000000");
                    }
                });
            }
        } else {
            flFragment.setVisibility(View.VISIBLE);
            llError.setVisibility(View.GONE);
            llError2.setVisibility(View.GONE);
            // The returned typeId replaces the one from the intent before replaceFragment reads
            // it.
            this.typeId = typeId;
            replaceFragment();
        }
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
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the bus keeps no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommonEvent event) {
        if (event.type == 1 && fragment != null) {
            // fragment is assigned only once replaceFragment has run, so type-1 events reload the
            // fragment currently shown, and are dropped while none is.
            fragment.initData();
        }
    }
}
