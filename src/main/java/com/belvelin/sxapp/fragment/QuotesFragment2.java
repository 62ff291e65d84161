/*
 * Shows a live quote list for one product, with dropdown filters by material and province, a text
 * search, ad rows and a bottom sheet for toggling alerts on each quote. initData, pull-to-refresh
 * and becoming visible all call getContent, which requests ads and the city list. When the ad
 * request succeeds or fails, the detail list is requested. All filtering runs locally: chooseList
 * narrows listDetails by the selected type and city ids, and may pass the result on to
 * chooseEditList for the keyword. The fields currentTypeId, currentCityId and currentPosition are
 * shared by the adapter callbacks, the popup and the subscription flow.
 */
package com.belvelin.sxapp.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belvelin.sxapp.MainActivity;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.activity.BannerWebViewActivity;
import com.belvelin.sxapp.activity.LoginActivity;
import com.belvelin.sxapp.activity.MathActivity;
import com.belvelin.sxapp.activity.QuotesAddActivity;
import com.belvelin.sxapp.activity.QuotesDataActivity;
import com.belvelin.sxapp.adapter.BaseAdapter;
import com.belvelin.sxapp.adapter.ViewHolder;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.baseView.BaseFragment;
import com.belvelin.sxapp.bean.EventLoginBean;
import com.belvelin.sxapp.bean.RCityBean;
import com.belvelin.sxapp.bean.RDetailBean;
import com.belvelin.sxapp.bean.RGGBean;
import com.belvelin.sxapp.bean.RQuotesSettingBean;
import com.belvelin.sxapp.bean.ReBannerGGBean;
import com.belvelin.sxapp.bean.ReCityListBean;
import com.belvelin.sxapp.bean.ReDetailsBean;
import com.belvelin.sxapp.bean.ReQuotesBean;
import com.belvelin.sxapp.presenter.QuotesPresenter2;
import com.belvelin.sxapp.util.CommonUtil;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.DialogUtil;
import com.belvelin.sxapp.util.GlideLoader;
import com.belvelin.sxapp.util.SpannableStringUtils;
import com.belvelin.sxapp.util.T;
import com.belvelin.sxapp.view.MyBottomDialog;
import com.belvelin.sxapp.view.MyPopDialog;
import com.belvelin.sxapp.view.MyPopupWindow;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuotesFragment2 extends BaseFragment<MainActivity, QuotesPresenter2> implements View.OnClickListener {

    @BindView(R.id.ll_rcy_header)
    LinearLayout llRcyHeader;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.quotes_data_rcy)
    RecyclerView quotesDataRcy;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.city_tv)
    TextView cityTv;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_buy)
    TextView tv_buy;
    @BindView(R.id.tv_enable)
    TextView tv_enable;
    @BindView(R.id.image_logo)
    ImageView image_logo;
    /**
     * The popup adapter in showCityDialog is a local variable that shadows this field.
     */
    private BaseAdapter<ReQuotesBean> adapter;
    private View popupView;
    /**
     * Created in intiCountDown and cancelled in onDestroy.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * listSteels and listProvince hold the full material and province lists from the last
     * response, each with the shared "全部" entry at index 0. The two Current lists are filtered
     * copies that chooseCityList replaces asynchronously, and they are what the dropdowns show.
     */
    private List<ReCityListBean.SteelsProvinceBean> listSteels = new ArrayList<>();
    private List<ReCityListBean.SteelsProvinceBean> listProvince = new ArrayList<>();
    private List<ReCityListBean.SteelsProvinceBean> listSteelsCurrent = new ArrayList<>();
    private List<ReCityListBean.SteelsProvinceBean> listProvinceCurrent = new ArrayList<>();
    private int currentLinearLayout = 0;
    private boolean isCityChoose;
    /**
     * Ids of the selected material and province. Null or empty means no filter, so picking the
     * "全部" entry, whose id is "", clears the filter again.
     */
    private String currentTypeId;
    private String currentCityId;
    /**
     * Product id from the fragment arguments; the value "-1" is what isFollowFreq tests for.
     */
    private String currentPDId;
    private String currentName;
    private BaseAdapter<ReDetailsBean> adapterDetail;
    /**
     * Full, unfiltered detail rows from the last successful load; the adapter only holds the
     * filtered view of them.
     */
    private List<ReDetailsBean> listDetails = new ArrayList<>();
    private MyPopupWindow popupDialog;
    /**
     * Tracks whether popupDialog is on screen. Every dismiss path resets it so the tab toggle in
     * onClick stays in sync.
     */
    private boolean isShowing = false;
    private String name;
    private MyBottomDialog bottomDialog;
    private View dialogView;
    /**
     * Ad banners, indexed by ten-row block: entry k is shown above row 10*k of the adapter data.
     */
    private List<ReBannerGGBean.BannersGG> listGG;
    /**
     * 当前所选item 的位置
     */
    private int currentPosition = 0;
    private Switch switch_on_off;
    private MyPopDialog dialogNotification;
    private View viewNotification;

    /**
     * Stores the product id and name in the arguments bundle, which initView reads back, so the
     * values survive fragment re-creation.
     */
    public static QuotesFragment2 getInstance(String id, String name) {
        QuotesFragment2 fragment = new QuotesFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Ticks once a second starting at once. The timer thread cannot touch views, so each tick
     * posts to the UI thread. tv_date is null-checked because a tick can land after the views are
     * unbound.
     */
    public void intiCountDown() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {    // UI thread
                    @Override
                    public void run() {
                        if (tv_date != null) {
                            tv_date.setText(CommonUtil.dateToStrLong3(System.currentTimeMillis()));
                        }
                    }
                });
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }


    private boolean isFollowFreq() {
        return "-1".equals(currentPDId);
    }

    /**
     * Reads the arguments first, because the adapter built below needs currentPDId (through
     * isFollowFreq) when it is created.
     */
    @Override
    public void initView() {
        currentPDId = getArguments().getString("id");
        currentName = getArguments().getString("name");
        // Returning false leaves the touch unconsumed, so normal click and scroll handling still
        // runs.
        tv_enable.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        image_logo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Must be paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        D.getInstance(getContext()).getString("req_token", "");
        //初始化时间倒计时
        intiCountDown();
        //初始化点击事件
        llType.setOnClickListener(this);
        llCity.setOnClickListener(this);
        listGG = new ArrayList<>();
        LinearLayoutManager rcyQuotesManager = new LinearLayoutManager(getContext());
        rcyQuotesManager.setOrientation(RecyclerView.VERTICAL);
        quotesDataRcy.setLayoutManager(rcyQuotesManager);
        // The fourth argument is false when the product id is "-1".
        adapterDetail = new BaseAdapter<ReDetailsBean>(R.layout.rcy_item_quotes_detail, null, quotesDataRcy, !isFollowFreq()) {
            @Override
            public void bind(ViewHolder holder, final ReDetailsBean item) {
                ImageView ll_img = holder.getView(R.id.ll_img);
                RelativeLayout rl_image = holder.getView(R.id.rl_image);
                ImageView image_del = holder.getView(R.id.image_del);
                // The position is taken from the item's index in the current data, not from the
                // holder. The ad placement below therefore follows the filtered list.
                int position = adapterDetail.getData().indexOf(item);
                // 每 10 条数据显示一条广告
                final int top = (position + 1) / 10;
                int bottom = (position + 1) % 10;
                if (bottom == 1) {
                    rl_image.setVisibility(View.VISIBLE);

                    if (listGG.size() > top) {
                        // isShow 0 means visible. The delete button sets it to 1, so a dismissed
                        // ad stays hidden for this ad list until the next ad response replaces
                        // listGG.
                        if (listGG.get(top).isShow == 0) {
                            GlideLoader.setImage(getContext(), listGG.get(top).url, ll_img);
                            ll_img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!TextUtils.isEmpty(listGG.get(top).click_url)) {
                                        if ("lidianchijisuanqi".equals(listGG.get(top).click_url)) {
                                            MathActivity.startBaseActivity(mActivity);
                                        } else if (!listGG.get(top).click_url.contains("http")) {
                                            BannerWebViewActivity.startActivitys(mContext, "详情", "", "http://" + listGG.get(top).click_url, listGG.get(top).desc, listGG.get(top).desc);
                                        } else {
                                            BannerWebViewActivity.startActivitys(mContext, "详情", "", listGG.get(top).click_url, listGG.get(top).desc, listGG.get(top).desc);
                                        }
                                    }
                                }
                            });
                            image_del.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    listGG.get(top).isShow = 1;
                                    // Rebinding the same row makes the isShow check above hide the
                                    // ad slot.
                                    notifyItemChanged(adapterDetail.getData().indexOf(item));
                                }
                            });
                        } else {
                            rl_image.setVisibility(View.GONE);
                        }
                    } else {
                        rl_image.setVisibility(View.GONE);
                    }
                } else {
                    rl_image.setVisibility(View.GONE);
                }
                // The marker is hidden only when issubscribe is 1. successOnOff flips this value,
                // so the marker tracks the switch in the bottom sheet.
                holder.getView(R.id.img_show).setVisibility(item.issubscribe == 1 ? View.GONE : View.VISIBLE);
                // The label falls back from steelName to cityName to provinceName to varietyName,
                // taking the first non-empty one. showBottomDialog uses the same chain.
                holder.setText(R.id.address, !TextUtils.isEmpty(item.steelName) ? item.steelName :
                        !TextUtils.isEmpty(item.cityName) ? item.cityName : !TextUtils.isEmpty(item.provinceName) ?
                                item.provinceName : item.varietyName)
                        .setText(R.id.guige, item.name)
                        .setText(R.id.price, item.price)
                        .setText(R.id.zhangdie, item.change)

                        .setTextColor(R.id.zhangdie, Color.parseColor("#" + (TextUtils.isEmpty(item.hexColor) ? "808080" : item.hexColor)))
                        .setTextColor(R.id.price, Color.parseColor("#" + (!TextUtils.isEmpty(item.hexColor) ? item.hexColor : "808080")))
                        .setText(R.id.date, item.time)
                        .setText(R.id.notes, item.desc);
            }

            @Override
            public void setNewData(List<ReDetailsBean> data) {
                // Only a non-null empty list switches to the empty-subscription layout; null goes
                // straight to the superclass.
                if (data != null && data.isEmpty())
                    setEmptyView(R.layout.empty_subscribe_view);
                super.setNewData(data);
            }
        }.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This index is into the adapter's current, possibly filtered, data. successOnOff
                // later reads the bean back from that same data.
                currentPosition = position;
                final ReDetailsBean bean = adapterDetail.getData().get(position);
                showBottomDialog(bean);
            }
        });

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only edits made while the field has focus refilter. Clearing the field reapplies
                // the type and city filter alone, and any text runs the keyword filter on top of
                // it.
                if (TextUtils.isEmpty(s.toString()) && editSearch.hasFocus()) {
                    chooseList(listDetails, false);
                }
                if (!TextUtils.isEmpty(s.toString()) && editSearch.hasFocus()) {
                    chooseList(listDetails, true);
                }
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getContent();
            }
        });
    }

    /**
     * Only the ad request is sent here; the ad callbacks then request the detail list. The city
     * list request goes out at the same time.
     */
    public void getContent() {
        getQuotesGG(1, currentName);
        //根据品种ID获取城市列表
        getCityData(currentPDId);
    }

    @Override
    public void initData() {
        getContent();

    }

    @Override
    public QuotesPresenter2 getPresenter() {
        return new QuotesPresenter2();
    }

    /**
     * 显示城市列表
     */
    public void showCityData(ReCityListBean bean) {
        listSteels.clear();
        listProvince.clear();
        listSteels.addAll(bean.steels);
        //添加全部选项
        ArrayList<String> freqs_total = new ArrayList<>();
        freqs_total.add("全部");
        ReCityListBean.SteelsProvinceBean allSteels = new ReCityListBean.SteelsProvinceBean("", "全部", freqs_total);
        listSteels.add(0, allSteels);
        listProvince.add(0, allSteels);
        listProvince.addAll(bean.provinces);
        //先请求物料再请求城市的方式过滤城市列表
        chooseCityList(listProvince, true);
        chooseCityList(listSteels, false);
    }

    /**
     * 报价详情列表成功
     *
     * @param list
     */
    public void showDetailList(List<ReDetailsBean> list) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.setVisibility(View.VISIBLE);
        quotesDataRcy.setVisibility(View.VISIBLE);
        llError.setVisibility(View.GONE);
        tv_buy.setVisibility(View.GONE);
        //获取到数据后先进行品种、城市过滤
        chooseList(list, false);
        listDetails.clear();
        listDetails.addAll(list);
    }


    /**
     * 请求失败
     *
     * @param code
     * @param msg
     */
    public void showError(int code, final String msg) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.setVisibility(View.GONE);
        quotesDataRcy.setVisibility(View.GONE);
        llError.setVisibility(View.GONE);
        tv_buy.setVisibility(View.GONE);
        if (code == -88) {
            tv_buy.setVisibility(View.VISIBLE);
            // The movement method is what lets the ClickableSpans below receive taps.
            tv_buy.setMovementMethod(LinkMovementMethod.getInstance());
            // msg values 1007 and 1001 give the no-permission text, 1008 gives trial expired, 1003
            // gives VIP expired, and anything else falls back to no-permission.
            tv_buy.setText(SpannableStringUtils.getBuilder((
                    "1007".equals(msg) || "1001".equals(msg) ?
                            "您好，您暂无权限查看此内容，如需查看请联系客服"
                            : "1008".equals(msg) ?
                            "您好，您的试用权限已到期，如需继续查看请联系客服"
                            : "1003".equals(msg) ?
                            "您好，您的VIP权限已到期，如需继续查看请联系客服"
                            : "您好，您暂无权限查看此内容，如需查看请联系客服"))
                    .append("(4001234567)")
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            DialogUtil dialogUtil = new DialogUtil(getContext());
                            dialogUtil.showCallPhone("客服电话:4001234567");
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // The spans take the c1 colour and drop the default link underline.
                            super.updateDrawState(ds);
                            ds.setColor(mActivity.getResources().getColor(R.color.color_c1));
                            ds.setUnderlineText(false);
                        }
                    })
                    .append("，或者")
                    .append("(直接购买)").setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            QuotesAddActivity.startActivity(getContext());
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(mActivity.getResources().getColor(R.color.color_c1));
                            ds.setUnderlineText(false);
                        }
                    })
                    .create());
        } else if (code == -99) {
            llError.setVisibility(View.VISIBLE);
            // The trailing comma joins msg to the "点击登录" link shown next to it.
            tvErrorMsg.setText(msg + ",");
            tvLogin.setText("点击登录");
            tvLogin.setVisibility(View.VISIBLE);
            tvLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.startLoginActivity(getContext());
                }
            });
        } else {
            llError.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 上传token 根据品种ID获取城市列表
     *
     * @param pdId 品种ID
     */
    public void getCityData(String pdId) {
        // The token is read fresh from storage on every request, so a login made after this
        // fragment started is picked up. A missing token is sent as "".
        String token = D.getInstance(getContext()).getString("req_token", "");
        RCityBean bean = new RCityBean(token, pdId);
        String putParam = new Gson().toJson(bean);
        mPresenter.getCityList(putParam);
    }

    /**
     * 获取广告
     */
    public void getQuotesGG(int type, String name) {
        RGGBean bean = new RGGBean(name);
        Gson gson = new Gson();
        mPresenter.getQuotesGG(gson.toJson(bean), type);
    }

    /**
     * 获取广告成功
     *
     * @param listVipGG
     */
    public void getVipGGSuccess(List<ReBannerGGBean.BannersGG> listVipGG, int type) {
        listGG.clear();
        if (listVipGG != null) {
            listGG.addAll(listVipGG);
        }
        if (1 == type) {
            getDetailList(currentPDId, currentTypeId, currentCityId);//列表详情
        } else {
            getDetailList(currentPDId, "", "");//列表详情
        }
    }

    /**
     * 获取广告失败
     */
    public void getVipGGFail(int type) {
        // A failed ad request still loads the details, and the ads from the previous load stay in
        // listGG.
        if (1 == type) {
            getDetailList(currentPDId, currentTypeId, currentCityId);//列表详情
        } else {
            getDetailList(currentPDId, "", "");//列表详情
        }
    }

    /**
     * 获取报价详情列表
     *
     * @param pdId 品种ID
     */
    public void getDetailList(String pdId, String typeId, String cityId) {
        String token = D.getInstance(getContext()).getString("req_token", "");
        RDetailBean bean = new RDetailBean(token, pdId, "", "");
        String putParam = new Gson().toJson(bean);
        mPresenter.getDetailList(putParam);
    }


    /**
     * 显示公共弹出框
     */
    public void showCityDialog(List<ReCityListBean.SteelsProvinceBean> list) {
        // An empty list opens no popup. Instead a toast explains why: not logged in when there is
        // no token, or no data otherwise.
        if (list.size() == 0) {
            String token = D.getInstance(getContext()).getString("req_token", "");
            if (TextUtils.isEmpty(token)) {
                T.showShort(getContext(), "请登录！");
            } else {
                T.showShort(getContext(), "当前无数据");
            }
            return;
        }
        popupView = ((BaseActivity) getContext()).getLayoutInflater().inflate(R.layout.city_items, null);
        RecyclerView cityRcy = popupView.findViewById(R.id.city_rcy);
        LinearLayoutManager cityRcyManager = new LinearLayoutManager(getContext());
        cityRcyManager.setOrientation(RecyclerView.VERTICAL);
        cityRcy.setLayoutManager(cityRcyManager);

        // isCityChoose picks the row layout here and, in the click handler, which label and which
        // id a selection updates. onClick sets it before calling this method.
        BaseAdapter<ReCityListBean.SteelsProvinceBean> adapter = new BaseAdapter<ReCityListBean.SteelsProvinceBean>(isCityChoose ? R.layout.city_item : R.layout.type_item, null, cityRcy, false) {
            @Override
            public void bind(ViewHolder holder, final ReCityListBean.SteelsProvinceBean item) {
                holder.setText(R.id.city_id, item.name)
                        .setOnClickListener(R.id.city_id, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isCityChoose) {
                                    cityTv.setText(item.name);
                                } else {
                                    typeTv.setText(item.name);
                                }
                                //选择城市
                                if (isCityChoose) {
                                    currentCityId = item.id;
                                } else {
                                    //选择品种
                                    currentTypeId = item.id;
                                }
                                // 对数据进行过滤
                                chooseList(listDetails, false);
                                popupDialog.dismiss();
                                isShowing = false;
                            }
                        });
            }
        };
        adapter.setNewData(list);
        // Any previous popup is dismissed and dropped so that only one is ever attached.
        if (popupDialog != null) {
            popupDialog.dismiss();
            isShowing = false;
            popupDialog = null;
        }

        popupDialog = new MyPopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Not focusable, so touches outside still reach the tabs, which is how onClick can close
        // it with a second tap.
        popupDialog.setFocusable(false);
        popupDialog.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#aa000000")));
        popupDialog.setTouchable(true);
        // Both dropdowns anchor below llCity, whichever tab opened them.
        popupDialog.showAsDropDown(llCity);
        isShowing = true;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true)//使用该属性必须指定状态栏颜色
                .statusBarColor(R.color.color_c1)
                .init();
    }

    /**
     * 实时行情View点击事件统一管理
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_img_add:
                QuotesAddActivity.startActivity(getContext());
                break;
            case R.id.ll_city://城市列表

                // Tapping the tab whose popup is already open closes it. Tapping the other tab
                // falls through and replaces the popup with the other list.
                if (isCityChoose) {
                    if (popupDialog != null && isShowing) {
                        popupDialog.dismiss();
                        isShowing = false;
                        return;
                    }
                }
                isCityChoose = true;
                showCityDialog(listProvinceCurrent);
                break;
            case R.id.ll_type://品种列表
                if (!isCityChoose) {
                    if (popupDialog != null && isShowing) {
                        popupDialog.dismiss();
                        isShowing = false;
                        return;
                    }

                }
                isCityChoose = false;
                showCityDialog(listSteelsCurrent);
                break;
        }
    }



    /**
     * 根据搜索框内容过滤列表数据
     *
     * @param list        数据来源
     * @param keyword    搜索框（内容）
     */
    public void chooseEditList(final List<ReDetailsBean> list, final String keyword) {
        Observable.fromIterable(list)
                .filter(new Predicate<ReDetailsBean>() {
                    @Override
                    public boolean test(ReDetailsBean item) throws Exception {
                        return !TextUtils.isEmpty(item.steelName) && item.steelName.contains(keyword)
                                || !TextUtils.isEmpty(item.name) && item.name.contains(keyword);
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ReDetailsBean>>() {
                    @Override
                    public void accept(List<ReDetailsBean> quotesBeans) throws Exception {
                        adapterDetail.setNewData(quotesBeans);
                    }
                });
    }

    /**
     * 所有需要过滤的列表数据在这里进行过滤(先物料再城市)
     *
     * @param list     数据来源
     * @param isCity 当前是城市还是物料
     */
    public void chooseCityList(final List<ReCityListBean.SteelsProvinceBean> list, final boolean isCity) {
        Observable.fromIterable(list)
                .filter(new Predicate<ReCityListBean.SteelsProvinceBean>() {
                    @Override
                    public boolean test(ReCityListBean.SteelsProvinceBean item) throws Exception {
                        return TextUtils.isEmpty(currentPDId) ?
                                true :
                                item.freqs.contains(currentPDId) ?
                                        true :
                                        item.freqs.contains("全部") ?
                                                true : false;
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ReCityListBean.SteelsProvinceBean>>() {
                    @Override
                    public void accept(List<ReCityListBean.SteelsProvinceBean> filtered) throws Exception {
                        if (isCity) {
                            listProvinceCurrent = filtered;
                        } else {
                            listSteelsCurrent = filtered;
                        }
                    }
                });
    }

    /**
     * 所有需要过滤的列表数据在这里进行过滤（根据城市类别）
     *
     * @param list      数据来源
     * @param isSearch 当前是否在输入框输入数据中
     */
    public void chooseList(final List<ReDetailsBean> list, final boolean isSearch) {
        Observable.fromIterable(new ArrayList<>(list))
                .filter(new Predicate<ReDetailsBean>() {
                    @Override
                    public boolean test(ReDetailsBean item) throws Exception {
                        // For example, type "5" with an empty city keeps only rows whose steelId
                        // is "5". Setting both ids requires both steelId and provinceId to match.
                        if (!TextUtils.isEmpty(currentTypeId) && !TextUtils.isEmpty(currentCityId)) {
                            return currentTypeId.equals(item.steelId) && currentCityId.equals(item.provinceId);
                        } else if (!TextUtils.isEmpty(currentTypeId)) {
                            return currentTypeId.equals(item.steelId);
                        } else if (!TextUtils.isEmpty(currentCityId)) {
                            return currentCityId.equals(item.provinceId);
                        }
                        return true;
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ReDetailsBean>>() {
                    @Override
                    public void accept(List<ReDetailsBean> quotesBeans) throws Exception {
                        // In search mode an empty type and city result is not pushed to the
                        // adapter, so the rows on screen stay as they were.
                        if (!isSearch) {
                            adapterDetail.setNewData(quotesBeans);
                        } else if (quotesBeans.size() > 0) {
                            chooseEditList(quotesBeans, editSearch.getText().toString().trim());
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventLoginBean event) {
        if (event.message.equals("2")) {
            successOnOff();
        } else if (event.message.equals("10") && isShowing) {
            popupDialog.dismiss();
            isShowing = false;
        }
    }

    /**
     * The dialog is built once and reused. The number shown and dialed is the one passed on the
     * first call, because later calls skip the building block.
     */
    public void showCallPhone(final String phoneNum) {
        if (dialogNotification == null) {
            viewNotification = getLayoutInflater().inflate(R.layout.dialog_call_phone, null);
            TextView callView = viewNotification.findViewById(R.id.call_phone_num);
            callView.setText(phoneNum);
            viewNotification.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogNotification.dismiss();
                }
            });
            viewNotification.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogNotification.dismiss();
                    CommonUtil.callPhone(getContext(), phoneNum);
                }
            });
            dialogNotification = new MyPopDialog(getContext(), viewNotification);
            dialogNotification.setCanceledOnTouchOutside(false);
        }
        dialogNotification.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
    }


    /**
     * Inverts the switch in the current bottom sheet, which reverses the flip it made when tapped.
     */
    public void errorOnOff() {
        switch_on_off.setChecked(!switch_on_off.isChecked());
    }

    /**
     * The bean comes from currentPosition in the adapter data, so it is the row last opened in the
     * bottom sheet. issubscribe 1 becomes 2, and any other value becomes 1. Refreshing all rows
     * updates the marker in bind.
     */
    public void successOnOff() {
        ReDetailsBean bean = adapterDetail.getData().get(currentPosition);
        bean.issubscribe = bean.issubscribe == 1 ? 2 : 1;
        // 适配器中的数据可能已被过滤，需按对象在完整列表中定位
        int index = listDetails.indexOf(bean);
        if (index >= 0) {
            listDetails.set(index, bean);
        }
        adapterDetail.notifyDataSetChanged();
    }


    /**
     * A fresh view and switch are built for each opening. switch_on_off therefore always points at
     * the latest sheet, and errorOnOff acts on that one.
     */
    private void showBottomDialog(final ReDetailsBean bean) {
        dialogView = getLayoutInflater().inflate(R.layout.dialog_send_message, null);
        final String address = !TextUtils.isEmpty(bean.steelName) ? bean.steelName :
                !TextUtils.isEmpty(bean.cityName) ? bean.cityName : !TextUtils.isEmpty(bean.provinceName) ?
                        bean.provinceName : bean.varietyName;
        TextView tvMsg = dialogView.findViewById(R.id.tv_msg);
        LinearLayout llHistory = dialogView.findViewById(R.id.ll_history);
        switch_on_off = dialogView.findViewById(R.id.switch_on_off);
        // The switch is on for any issubscribe other than 1, matching the marker rule in bind.
        switch_on_off.setChecked(bean.issubscribe != 1);
        tvMsg.setText(address + bean.name + bean.desc);
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        switch_on_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The request sends "1" when issubscribe is 1 and "2" otherwise. The local value
                // is only flipped later, in successOnOff.
                RQuotesSettingBean settingBean = new RQuotesSettingBean(bean.pvId,
                        bean.issubscribe == 1 ? "1" : "2",
                        D.getInstance(getContext()).getString("req_token", ""));
                // The request is sent only when CommonUtil.isFastClick() returns false.
                if (!CommonUtil.isFastClick())
                    mPresenter.setOnOff(new Gson().toJson(settingBean));
            }
        });
        llHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuotesDataActivity.startActivity(getContext(), bean.pvId, bean.issubscribe, address + bean.name);
                bottomDialog.dismiss();
            }
        });
        // The old sheet is dismissed first so a second tap on a row does not stack dialogs.
        if (bottomDialog != null) {
            bottomDialog.dismiss();
            bottomDialog = null;
        }
        bottomDialog = new MyBottomDialog(getContext(), dialogView);
        bottomDialog.show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the page closes the dropdown. Returning reloads everything, but only once
        // mPresenter exists, because the hint can arrive before the presenter is created.
        if (!isVisibleToUser && isShowing) {
            popupDialog.dismiss();
            isShowing = false;
        }
        if (isVisibleToUser && mPresenter != null) {
            getContent();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quotes2;
    }
}
