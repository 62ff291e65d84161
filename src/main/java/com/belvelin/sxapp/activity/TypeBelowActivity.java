/*
 * Lists the entries under a typeId taken from the intent, each marked subscribed or not by state,
 * and sends the marked ids. getData posts the stored token plus typeId, and results come in
 * through updateTypeId. For codes -88, -99 and -1, updateTypeId hides the content and shows an
 * error panel with a call or login action; any other code fills the list. Tapping a row toggles
 * its state between 1 and 2, and the setting button sends every id whose state is 2. The screen
 * registers with EventBus in initView and unregisters in onDestroy, and reloads when a login event
 * arrives.
 */
package com.belvelin.sxapp.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.adapter.BaseAdapter;
import com.belvelin.sxapp.adapter.ViewHolder;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.bean.EventLoginBean;
import com.belvelin.sxapp.bean.RSubscribtionBean;
import com.belvelin.sxapp.bean.RTypeBean;
import com.belvelin.sxapp.bean.ReIconListBean;
import com.belvelin.sxapp.presenter.TypeBelowPresenter;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.DialogUtil;
import com.belvelin.sxapp.util.SubscriptionDialog;
import com.belvelin.sxapp.util.T;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Unlike SubscriptionSteelActivity, this screen implements no view interface, so the presenter
 * must call its public methods directly.
 */
public class TypeBelowActivity extends BaseActivity<TypeBelowPresenter> {

    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_title_left)
    RelativeLayout btnTitleLeft;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.news_more_rcy)
    RecyclerView newsMoreRcy;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.btn_setting)
    Button btnSetting;
    @BindView(R.id.ll_setting)
    LinearLayout ll_setting;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_error)
    LinearLayout ll_error;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    private int page = 0;
    private int pageSize=20;
    private BaseAdapter<ReIconListBean> adapterNews;
    private SubscriptionDialog subscriptionDialog;

    @Override
    public void initView() {
        // EventBus throws if the same object registers twice, so initView must run only once per
        // instance. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Read before the title is set and before initData sends it. It is null if the caller
        // supplied no extra.
        typeId = getIntent().getStringExtra("typeId");
        // Calling equals on the literal means a null typeId safely falls through to the second
        // title.
        if("1000000".equals(typeId)){
            tvMainTitle.setText("关注料型选择");
        }else{
            tvMainTitle.setText("关注类别选择");
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        newsMoreRcy.setLayoutManager(linearLayoutManager);
        (adapterNews = new BaseAdapter<ReIconListBean>(R.layout.rcy_dingyue_item,null,newsMoreRcy,false) {
            @Override
            public void bind(ViewHolder holder,  ReIconListBean data) {
                // Only state 2 shows the success icon; every other state shows the add icon.
                holder.setText(R.id.tv_type,data.name)
                        .setImageResource(R.id.img_dingyue,data.state==2?R.mipmap.tuisong_success:R.mipmap.tuisong_add)
                ;
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReIconListBean data=adapterNews.getData().get(position);
                // State 2 becomes 1 and any other value becomes 2, so a row arriving with state 0
                // is marked 2 on its first tap.
                data.state = data.state==2?1:2;
                adapterNews.setData(position,data);
            }
        });

        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ReIconListBean> data = adapterNews.getData();
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).state==2) {
                        buffer.append(data.get(i).id + ",");
                    }
                }
                // Sends the token and the comma-terminated id list, for example "4,9," when those
                // two rows are marked.
                RSubscribtionBean bean = new RSubscribtionBean(D.getInstance(TypeBelowActivity.this).getString("req_token", ""), buffer.toString());
                Gson gson = new Gson();
                String json = gson.toJson(bean);
                mPresenter.setTsDy(json);
            }
        });

        // Both gestures are off, so page stays 0 unless they are enabled again.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                getData();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 0;
                getData();
            }
        });

        // Hides the setting bar when push has been turned off in TuiSongSettingActivity, which
        // writes this key. The default true shows the bar.
        boolean jpushRecord = D.getInstance(this).getBoolean("jpushRecord", true);
        ll_setting.setVisibility(jpushRecord?View.VISIBLE:View.GONE);
    }

    @Override

    public void initData() {
        getData();
    }

    /**
     * Set once in initView and sent with every getData call.
     */
    private String  typeId;

    /**
     * Every call reloads the whole list with the current token, which lets onGetMessage pick up a
     * fresh login.
     */
    public void getData() {
        RTypeBean rTypeBean = new RTypeBean(D.getInstance(TypeBelowActivity.this).getString("req_token", ""), typeId);
        Gson gson = new Gson();
        String json = gson.toJson(rTypeBean);
        mPresenter.getList(json);
    }

    public void updateTsdy() {
        T.showShort(this, "成功");

    }
    /**
     * Page 0 replaces the rows and ends the refresh animation; other pages append and end
     * load-more.
     */
    public void showNewsList(List<ReIconListBean> list) {
        if (page == 0) {
            adapterNews.setNewData(list);
            refreshLayout.finishRefresh();
        } else {
            adapterNews.addData(list);
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_type_below;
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
    public TypeBelowPresenter getPresenter() {
        return new TypeBelowPresenter();
    }

    /**
     * The typeId extra chooses both the title and the list that getData requests.
     */
    public static void startActivity(Context context,String typeId){
        Intent intent = new Intent(context, TypeBelowActivity.class);
        intent.putExtra("typeId",typeId);
        context.startActivity(intent);
    }

    public void updateTypeId(List<ReIconListBean> list,int code,String message){

        // -88 shows the no-permission text with the service number. Tapping the number opens a
        // call dialog.
        if(code==-88){
            ll_content.setVisibility(View.GONE);
            ll_error.setVisibility(View.VISIBLE);
            tvLogin.setText("4001234567");


            tvErrorMsg.setText("您未开通权限，请联系，");
            tvLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DialogUtil(TypeBelowActivity.this).showCallPhone("客服电话:4001234567");
                }
            });
            return;
        }else if(code==-99){
            // -99 shows the server message and makes the link visible; tapping it opens login. The
            // link text is not set here, so it keeps whatever it already shows.
            ll_content.setVisibility(View.GONE);
            ll_error.setVisibility(View.VISIBLE);
            tvErrorMsg.setText(message+",");
            tvLogin.setVisibility(View.VISIBLE);
            tvLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.startLoginActivity(TypeBelowActivity.this);
                }
            });

            return;
        }else if(code==-1){
            ll_content.setVisibility(View.GONE);
            ll_error.setVisibility(View.VISIBLE);
            tvLogin.setText("4001234567");
            tvErrorMsg.setText(message+"，如有疑问请联系");
            tvLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DialogUtil(TypeBelowActivity.this).showCallPhone("客服电话:4001234567");
                }
            });
            return;
        }else {
            // Any other code restores the content panel and replaces the rows with list, whatever
            // page holds.
            ll_content.setVisibility(View.VISIBLE);
            ll_error.setVisibility(View.GONE);
            adapterNews.setNewData(list);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered after the base teardown so that no further login events reach a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it may reload and update views. Only message "1" with a
     * non-empty token reloads, and event.message must not be null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventLoginBean event) {
        if(event.message.equals("1")){
            String token = D.getInstance(this).getString("req_token", "");
            if(!TextUtils.isEmpty(token)) {
                getData();
            }
        }
    }
}
