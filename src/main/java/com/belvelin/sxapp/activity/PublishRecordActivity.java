/*
 * Shows the signed-in user's own posts as a paged, pull-to-refresh list, and shows an error panel
 * in its place when loading fails. Requests go out through getData, which serialises the stored
 * token, page number and page size to JSON for the presenter. Results come back through
 * successRecordList, which replaces or appends depending on the shared page counter, or through
 * updateTypeId, which swaps the list for the error panel. Refresh and a login event both reset
 * page to 0, and load-more increments it before asking. The activity is registered on the default
 * EventBus from initView until onDestroy.
 */
package com.belvelin.sxapp.activity;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.adapter.BaseAdapter;
import com.belvelin.sxapp.adapter.ImageShowAdapter;
import com.belvelin.sxapp.adapter.ViewHolder;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.bean.EventLoginBean;
import com.belvelin.sxapp.bean.RNewsDetailBean;
import com.belvelin.sxapp.bean.RTokenRequestBean;
import com.belvelin.sxapp.bean.ReCitySearchBean;
import com.belvelin.sxapp.presenter.PublishRecordPresenter;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.DialogUtil;
import com.belvelin.sxapp.util.GlideEngine;
import com.belvelin.sxapp.util.SpannableStringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishRecordActivity extends BaseActivity<PublishRecordPresenter> implements View.OnClickListener {

    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;

    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_title_left)
    RelativeLayout btnTitleLeft;
    @BindView(R.id.search_rcy)
    RecyclerView rcySearch;
    /**
     * Created in initView; successRecordList writes into it, so results must not arrive before
     * initView has run.
     */
    private BaseAdapter<ReCitySearchBean> mAdapter;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;//可带下拉刷新上拉加载的recycleView
    @BindView(R.id.ll_error)
    LinearLayout ll_error;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        tvMainTitle.setText("我的发布");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcySearch.setLayoutManager(manager);
        // The adapter starts with no data; rows arrive only through setNewData and addData in
        // successRecordList.
        mAdapter = new BaseAdapter<ReCitySearchBean>(R.layout.publish_record_item
                , null, rcySearch, false) {
            @Override
            public void bind(ViewHolder helper, ReCitySearchBean item) {
                // The row's position is found by searching the current data, and only row 0 hides
                // its top connector line, so the first post starts without a line above it.
                int position = getData().indexOf(item);
                View lineTop=helper.getView(R.id.view_line_top);

                if (position==0){
                    lineTop.setVisibility(View.INVISIBLE);
                }else{
                    lineTop.setVisibility(View.VISIBLE);
                }

                // image holds comma-separated paths; for example "a.jpg,b.jpg" gives two grid
                // cells, and a null or empty value gives an empty grid. A new layout manager and
                // adapter are made on each bind, so the grid always reflects the bound item.
                List<String> images=new ArrayList<>();
                if (!TextUtils.isEmpty(item.image)){
                    String[] paths=item.image.split(",");
                    for (int i=0;i<paths.length;i++){
                        images.add(paths[i]);
                    }
                }
                RecyclerView  imgRcy=helper.getView(R.id.img_rcy);
                imgRcy.setLayoutManager(new GridLayoutManager(PublishRecordActivity.this, 3));
                ImageShowAdapter adapter=new ImageShowAdapter(PublishRecordActivity.this,R.layout.image_show_item,images,imgRcy);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                        // The post's whole image list becomes LocalMedia entries, so the preview
                        // can page through every picture, opening at the tapped index pos.
                        ArrayList<LocalMedia> selectList = new ArrayList<>();
                        for (int i = 0; i < images.size(); i++) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(images.get(i));
                            selectList.add(localMedia);
                        }
                        PictureSelector.create(PublishRecordActivity.this)
                                .openPreview()
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                                    @Override
                                    public void onPreviewDelete(int position) {

                                    }

                                    @Override
                                    public boolean onLongPressDownload(Context context, LocalMedia media) {
                                        return false;
                                    }
                                })
                                .startActivityPreview(pos, false, selectList);
                    }
                });
                // A state of "0" shows as under review; any other value, null included, shows as
                // approved.
                helper.setText(R.id.news_date, item.datetime)
                        .setText(R.id.states,"0".equals(item.state)?"审核中":"审核通过")
                        .setText(R.id.steel_name, item.title)
                        .setText(R.id.title_news, item.desc);

            }
        };
        mAdapter.setEmtyView();
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page goes up before the request, and successRecordList reads it to decide whether
                // to append.
                page++;
                getData(page);
            }
        });
        // Pull-to-refresh restarts at page 0, which makes successRecordList replace the list
        // instead of appending to it.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                getData(page);
            }
        });
    }

    @Override
    public void initData() {
        // First load; page is still 0 here.
        getData(page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the finished activity no longer receives
        // login events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rows requested per page; page is 0-based and is shared between the request side and
     * successRecordList.
     */
    private int pageSizes = 20;
    private int page = 0;

    /**
     * Builds the request from the stored req_token (an empty string if none), pageNo and
     * pageSizes, serialises it with Gson and hands the JSON to the presenter. With no token the
     * request still goes out, carrying an empty token.
     */
    public void getData(int pageNo) {
        String reqToken = D.getInstance(this).getString("req_token", "");
        RTokenRequestBean bean = new RTokenRequestBean(reqToken, pageNo, pageSizes);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(bean);
        mPresenter.getRecord(jsonStr);
    }

    @Override
    public PublishRecordPresenter getPresenter() {
        return new PublishRecordPresenter();
    }


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PublishRecordActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            finish();
        }
    }

    /**
     * page decides the mode: at 0 the list is shown, the error panel hidden, the data replaced and
     * the refresh spinner stopped; otherwise the rows are appended and the load-more footer
     * stopped. For example, after two load-mores page is 2, so the third batch of up to 20 rows is
     * appended.
     */
    public void successRecordList(List<ReCitySearchBean> list) {
        if (page == 0) {
            smartRefreshLayout.setVisibility(View.VISIBLE);
            ll_error.setVisibility(View.GONE);
            mAdapter.setNewData(list);
            smartRefreshLayout.finishRefresh();
        } else {
            mAdapter.addData(list);
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Hides the list and shows the error panel for any code, but only -88, -99 and -1 then set
     * text and actions; other codes leave whatever the panel showed before. -88 puts the service
     * number in tvLogin and opens a call dialog on tap. -99 shows the server message with a
     * tap-to-login link. -1 hides tvLogin and puts a tappable number inside the message itself.
     */
    public void updateTypeId(int errorCode, String errorMsg) {//根据错误码显示不同的界面
        smartRefreshLayout.setVisibility(View.GONE);
        ll_error.setVisibility(View.VISIBLE);

        if (errorCode == -88) {
            tvLogin.setText("4000000000");
            tvErrorMsg.setText("您未开通权限，请联系，");

            tvLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtil dialogUtil = new DialogUtil(PublishRecordActivity.this);
                    dialogUtil.showCallPhone("客服电话:4000000000");
                }
            });

        } else if (errorCode == -99) {
            tvErrorMsg.setText(errorMsg + ",");
            tvLogin.setVisibility(View.VISIBLE);
            tvLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity.startLoginActivity(PublishRecordActivity.this);
                }
            });
        } else if (errorCode == -1) {
            tvLogin.setVisibility(View.GONE);
            tvErrorMsg.setTextSize(16);
            // LinkMovementMethod is what lets the ClickableSpan from initCallPhoneMsg receive
            // taps; without it the number would be plain text.
            tvErrorMsg.setMovementMethod(LinkMovementMethod.getInstance());
            tvErrorMsg.setText(initCallPhoneMsg(errorMsg));
        }
    }

    /**
     * Builds the -1 message: the server text, a contact prompt, then the service number with
     * colour_c1 and a click span that opens the same call dialog as the -88 case.
     */
    public SpannableStringBuilder initCallPhoneMsg(String msg) {
        return SpannableStringUtils.getBuilder("")
                .append(msg + "如有疑问请联系").append("4000000000")
                .setForegroundColor(ContextCompat.getColor(mActivity, R.color.color_c1))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {

                        DialogUtil dialogUtil = new DialogUtil(PublishRecordActivity.this);
                        dialogUtil.showCallPhone("客服电话:4000000000");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(mActivity.getResources().getColor(R.color.color_c1));//设置文字颜色
                        ds.setUnderlineText(false);//去掉下划线
                    }
                })
                .create();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventLoginBean messageEvent) {
        // Message "1" reloads page 0, but only when a token is now stored; other messages are
        // ignored.
        if (messageEvent.message.equals("1")) {
            Log.e("info", "isFinishIng");
            String token = D.getInstance(this).getString("req_token", "");
            if (!TextUtils.isEmpty(token)) {
                page = 0;
                getData(page);
            }
        }
    }

    /**
     * Serialises the stored token and the given terrace_id into one JSON request body.
     */
    public String getJsonData(String terrace_id) {
        RNewsDetailBean bean = new RNewsDetailBean(D.getInstance(PublishRecordActivity.this).getString("req_token", ""), terrace_id);
        Gson gson = new Gson();
        return gson.toJson(bean);
    }

    @Override
    public void initImmersionBar() {
        // Calls the base setup first, then applies a white status bar with dark icons and a black
        // navigation bar; fitsSystemWindows keeps the content below the status bar.
        super.initImmersionBar();
        //设置共同沉浸式样式
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_black)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_record;
    }
}
