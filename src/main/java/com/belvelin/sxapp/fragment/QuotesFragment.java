/*
 * Shows a quotes screen: a horizontal strip of top-level categories and, below it, a vertical list
 * of detail rows for the selected category, narrowed by a type dropdown, a region dropdown and a
 * search box. Loading starts in initData with getTopData; the presenter answers through
 * showTopList, which selects the first category and asks for its details and filter lists (for id
 * "1" it fetches ad banners first), and through showDetailList and showCityData. currentPDId,
 * currentTypeId and currentCityId are the selection state that both the request builders and the
 * local filters read. Login events and the fragment becoming visible reset this state and reload
 * from the top. Each row opens a bottom dialog whose switch sends a subscription change; an event
 * with message "2" then flips that row locally.
 */
package com.belvelin.sxapp.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.belvelin.sxapp.MainActivity;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.activity.BannerWebViewActivity;
import com.belvelin.sxapp.activity.LoginActivity;
import com.belvelin.sxapp.activity.QuotesAddActivity;
import com.belvelin.sxapp.activity.QuotesDataActivity;
import com.belvelin.sxapp.adapter.BaseAdapter;
import com.belvelin.sxapp.adapter.ViewHolder;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.baseView.BaseFragment;
import com.belvelin.sxapp.bean.EventLoginBean;
import com.belvelin.sxapp.bean.QuotesBean;
import com.belvelin.sxapp.bean.RCityBean;
import com.belvelin.sxapp.bean.RDetailBean;
import com.belvelin.sxapp.bean.RQuotesSettingBean;
import com.belvelin.sxapp.bean.ReBannerGGBean;
import com.belvelin.sxapp.bean.ReCityListBean;
import com.belvelin.sxapp.bean.ReDetailsBean;
import com.belvelin.sxapp.bean.ReQuotesBean;
import com.belvelin.sxapp.bean.RequestBean;
import com.belvelin.sxapp.presenter.QuotesPresenter;
import com.belvelin.sxapp.util.CommonUtil;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.GlideLoader;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuotesFragment extends BaseFragment<MainActivity, QuotesPresenter> implements View.OnClickListener {

    @BindView(R.id.quotes_rcy)
    RecyclerView quotesRcy;

    @BindView(R.id.ll_rcy_header)
    LinearLayout llRcyHeader;

    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.quotes_data_rcy)
    RecyclerView quotesDataRcy;

    @BindView(R.id.ll_error)
    LinearLayout llError;

    @BindView(R.id.ll_img_add)
    LinearLayout llImgAdd;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.city_tv)
    TextView cityTv;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_enable)
    TextView tv_enable;

    /**
     * Top category strip; its rows register their views in MapLinearLayout and MapTextView so a
     * click can un-highlight the previous choice.
     */
    private BaseAdapter<ReQuotesBean> adapter;
    private BaseAdapter<ReDetailsBean> adapterDetail;
    private MyPopupWindow popupDialog;
    private View popupView;
    /**
     * Full type and region lists from the last showCityData, each with the shared "全部" entry at
     * index 0; the two *Current lists are their subsets for currentPDId and are replaced as new
     * list objects by chooseCityList.
     */
    private List<ReCityListBean.SteelsProvinceBean> listSteels = new ArrayList<>();
    private List<ReCityListBean.SteelsProvinceBean> listProvince = new ArrayList<>();
    private List<ReCityListBean.SteelsProvinceBean> listSteelsCurrent = new ArrayList<>();
    private List<ReCityListBean.SteelsProvinceBean> listProvinceCurrent = new ArrayList<>();

    private boolean isCityChoose = false; //判断是否选择的城市 true:地区   false:品种
    /**
     * Id of the selected top category; the value "1" turns on ad banners in the detail list and
     * routes loading through getQuotesGG.
     */
    private String currentPDId;
    private String currentTypeId;
    private String currentCityId;

    /**
     * Keyed by the category's adapter position as a string; only the first view bound at a
     * position is stored.
     */
    private Map<String, LinearLayout> MapLinearLayout;
    private Map<String, TextView> MapTextView;
    /**
     * Adapter position of the highlighted category; position 0 is highlighted after every reset.
     */
    private int currentLinearLayout = 0;
    /**
     * Unfiltered copy of the last detail response; type and region choices filter from this, never
     * from the adapter's rows.
     */
    private List<ReDetailsBean> listDetails = new ArrayList<>();
    /**
     * Tracks whether popupDialog is on screen, so a second tap on the same header closes it
     * instead of reopening.
     */
    private boolean isShowing = false;
    /**
     * Ad banners for category "1"; banner k is shown above detail row 10k+1.
     */
    private List<ReBannerGGBean.BannersGG> listGG;
    private MyBottomDialog bottomDialog;
    private View dialogView;
    private Switch switch_on_off;
    private MyPopDialog dialogNotification;
    private View viewNotification;
    /**
     * Index into adapterDetail's current rows, set by a row click and read later by successOnOff.
     */
    private int currentPosition = 0;
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Starts a Timer that fires at once and then every 1000 ms on its own thread; the text is set
     * through runOnUiThread because views may only be touched on the main thread. The timer is
     * cancelled in onDestroy.
     */
    public void intiCountDown() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The task can still fire while the view is being torn down, so a null
                        // view is skipped.
                        if (tv_date != null) {
                            tv_date.setText(CommonUtil.dateToStrLong3(System.currentTimeMillis()));
                        }
                    }
                });
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quotes;
    }


    @Override
    public void initView() {
        // Returning false leaves the touch unconsumed, so the view's normal touch handling still
        // runs.
        tv_enable.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        EventBus.getDefault().register(this);
        // An empty stored token hides the add button; onGetMessage shows or hides it again as the
        // login state changes.
        String reqToken = D.getInstance(getContext()).getString("req_token", "");
        intiCountDown();
        if (TextUtils.isEmpty(reqToken)) {
            llImgAdd.setVisibility(View.GONE);
        } else {
            llImgAdd.setVisibility(View.VISIBLE);
        }

        llType.setOnClickListener(this);
        llCity.setOnClickListener(this);
        llImgAdd.setOnClickListener(this);

        MapLinearLayout = new HashMap<>();
        MapTextView = new HashMap<>();
        listGG = new ArrayList<>();

        initAdapter();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        quotesDataRcy.setLayoutManager(linearLayoutManager);
        // Detail list adapter; rows carry an optional banner image, a subscription marker and
        // price fields.
        adapterDetail = new BaseAdapter<ReDetailsBean>(R.layout.rcy_item_quotes_detail, null, quotesDataRcy, true) {
            @Override
            public void bind(ViewHolder holder, ReDetailsBean bean) {
                ImageView llImg = holder.getView(R.id.ll_img);

                if ("1".equals(currentPDId)) {
                    // an ad banner is shown before every tenth item
                    int i = adapterDetail.getData().indexOf(bean) + 1;
                    int page = i / 10;
                    if (i % 10 == 1) {
                        llImg.setVisibility(View.VISIBLE);
                        if (listGG.size() > page) {

                            GlideLoader.setImage(getContext(), listGG.get(page).url, llImg);
                            llImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!TextUtils.isEmpty(listGG.get(page).click_url)) {
                                        if (listGG.get(page).click_url.contains("http")) {
                                            BannerWebViewActivity.startActivitys(mContext, "详情", "",
                                                    listGG.get(page).click_url, listGG.get(page).desc, listGG.get(page).desc);

                                        } else {
                                            BannerWebViewActivity.startActivitys(mContext, "详情", "",
                                                    "http://" + listGG.get(page).click_url, listGG.get(page).desc, listGG.get(page).desc);

                                        }
                                    }
                                }
                            });
                        } else {
                            llImg.setVisibility(View.GONE);
                        }


                    } else {
                        llImg.setVisibility(View.GONE);
                    }
                } else {
                    llImg.setVisibility(View.GONE);
                }
                // The marker image is hidden only when issubscribe is 1.
                holder.getView(R.id.img_show).setVisibility(bean.issubscribe == 1 ? View.GONE : View.VISIBLE);
                // Label falls back in order: steelName, then cityName, then provinceName, then
                // varietyName, taking the first non-empty one.
                holder.setText(R.id.address, TextUtils.isEmpty(bean.steelName) ?
                        (TextUtils.isEmpty(bean.cityName) ? (TextUtils.isEmpty(bean.provinceName) ? bean.varietyName : bean.provinceName) : bean.cityName)
                        : bean.steelName)
                        .setText(R.id.guige, bean.name)
                        .setText(R.id.price, bean.price)
                        .setText(R.id.zhangdie, bean.change)
                        .setTextColor(R.id.zhangdie, Color.parseColor("#" + (TextUtils.isEmpty(bean.hexColor) ? "808080" : bean.hexColor)))
                        .setTextColor(R.id.price, Color.parseColor("#" + (!TextUtils.isEmpty(bean.hexColor) ? bean.hexColor : "808080")))
                        .setText(R.id.date, bean.time)
                        .setText(R.id.notes, bean.desc);


            }
        };
        adapterDetail.setOnItemClickListener((adapter, view, position) -> {
            // The position is stored before the dialog opens so successOnOff can find this row
            // after the server answers.
            currentPosition = position;
            ReDetailsBean bean = adapterDetail.getData().get(position);
            showBottomDialog(bean);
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
                // Clearing the box reloads from the server instead of restoring listDetails. The
                // focus check keeps the programmatic setText("") in a category click from issuing
                // a second request while the box is unfocused.
                if (TextUtils.isEmpty(s.toString()) && editSearch.hasFocus()) {
                    if ("1".equals(currentPDId)) {
                        getQuotesGG(1);
                    } else {
                        getDetailList(currentPDId, currentTypeId, currentCityId);
                    }

                } else {
                    // Filters the rows currently shown, not listDetails, so each added character
                    // narrows an already narrowed list; rows come back only when the box is
                    // cleared.
                    if (adapterDetail.getData().size() > 0 && editSearch.hasFocus()) {
                        chooseEditList(s.toString());
                    }
                }
            }
        });
    }


    @Override
    public void initData() {
        getTopData();
    }


    /**
     * Builds the horizontal category adapter; onGetMessage calls it again if the adapter is
     * missing.
     */
    public void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        quotesRcy.setLayoutManager(linearLayoutManager);
        adapter = new BaseAdapter<ReQuotesBean>(R.layout.rcy_item_quotes, null, quotesRcy, false) {
            @Override
            public void bind(ViewHolder holder, ReQuotesBean item) {
                // The position is found with indexOf, so the map key and the highlight follow the
                // first equal item in the data.
                int position = adapter.getData().indexOf(item);
                LinearLayout llName = holder.getView(R.id.ll_name);
                TextView tvName = holder.getView(R.id.tv_name);
                if (!MapLinearLayout.containsKey(position + "")) {
                    MapLinearLayout.put(position + "", llName);
                    MapTextView.put(position + "", tvName);
                }

                holder.setText(R.id.tv_name, item.name)
                        .setOnClickListener(R.id.ll_name, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Order matters here: the old highlight is cleared through the
                                // maps using the old currentLinearLayout before it is overwritten
                                // with this position.
                                currentPDId = item.id;
                                MapLinearLayout.get(currentLinearLayout + "").setBackgroundResource(R.color.color_c1);
                                MapTextView.get(currentLinearLayout + "").setTextColor(getResources().getColor(R.color.colorWhite));
                                currentLinearLayout = position;
                                llName.setBackgroundResource(R.mipmap.quotes_type);
                                tvName.setTextColor(getResources().getColor(R.color.color_c1));
                                // For category "1" banners are fetched with isFirst 0, so the
                                // callback then loads details with empty type and region ids,
                                // matching the reset below.
                                if ("1".equals(currentPDId)) {
                                    getQuotesGG(0);
                                } else {
                                    getDetailList(currentPDId, "", "");
                                }

                                // Filters are reset and the dropdown lists recomputed for the new
                                // currentPDId; chooseCityList runs asynchronously, so the *Current
                                // lists update a moment later.
                                listProvinceCurrent.clear();
                                listSteelsCurrent.clear();
                                typeTv.setText("品种");
                                cityTv.setText("地区");
                                currentTypeId = "";
                                currentCityId = "";
                                chooseCityList(listProvince, true);
                                chooseCityList(listSteels, false);
                                editSearch.setText("");
                                if (isShowing) {
                                    popupDialog.dismiss();
                                    isShowing = false;
                                }
                            }
                        });
                // Recycled views are restyled on every bind by comparing with currentLinearLayout,
                // so only one item looks selected.
                if (position == currentLinearLayout) {
                    llName.setBackgroundResource(R.mipmap.quotes_type);
                    tvName.setTextColor(getResources().getColor(R.color.color_c1));
                } else {
                    llName.setBackgroundResource(R.color.color_c1);
                    tvName.setTextColor(getResources().getColor(R.color.colorWhite));
                }
            }
        };
    }

    /**
     * Sends only the stored token; the presenter answers through showTopList.
     */
    public void getTopData() {
        QuotesBean bean = new QuotesBean(D.getInstance(getContext()).getString("req_token", ""));
        String requestBeanJson = new Gson().toJson(bean);
        mPresenter.getQuotesList(requestBeanJson);
    }

    @Override
    public QuotesPresenter getPresenter() {
        return new QuotesPresenter();
    }

    /**
     * Always selects the first category and loads it with the current type and region ids.
     * getCityData runs even for a null or empty list, using whatever currentPDId already held.
     */
    public void showTopList(List<ReQuotesBean> list) {
        adapter.setNewData(list);
        if (list != null && list.size() >= 1) {
            currentPDId = list.get(0).id;
            if ("1".equals(currentPDId)) {
                getQuotesGG(1);
            } else {
                getDetailList(currentPDId, currentTypeId, currentCityId);
            }
        }
        getCityData(currentPDId);

    }

    /**
     * Both lists get the same "全部" entry with an empty id and freqs containing "全部":
     * chooseCityList always keeps it, and picking it sets an empty id, which chooseList treats as
     * no filter.
     */
    public void showCityData(ReCityListBean bean) {
        listSteels.clear();
        listProvince.clear();
        listSteels.addAll(bean.steels);
        List<String> listid = new ArrayList<>();
        listid.add("全部");
        // The entry's id is empty and its name and freqs value are both "全部".
        ReCityListBean.SteelsProvinceBean steelsProvinceBean = new ReCityListBean.SteelsProvinceBean("", "全部", listid);
        listSteels.add(0, steelsProvinceBean);
        listProvince.add(0, steelsProvinceBean);
        listProvince.addAll(bean.provinces);
        chooseCityList(listProvince, true);
        chooseCityList(listSteels, false);


    }

    /**
     * Rows are filtered for display from the response itself, then listDetails is replaced so
     * later dropdown choices filter the same unfiltered set.
     */
    public void showDetailList(List<ReDetailsBean> body) {
        quotesDataRcy.setVisibility(View.VISIBLE);
        llError.setVisibility(View.GONE);
        chooseList(body);
        listDetails.clear();
        listDetails.addAll(body);
    }

    /**
     * Swaps the list for the error panel. Status -88 sets the message and a link that opens the
     * call dialog; -99 shows msg with a login link and makes the link visible; any other status
     * only swaps the panels.
     */
    public void showError(int status, String msg) {
        quotesDataRcy.setVisibility(View.GONE);
        llError.setVisibility(View.VISIBLE);
        if (status == -88) {
            tvLogin.setText("4001234567");
            tvErrorMsg.setText("您未开通权限，请联系，");
            tvLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCallPhone("客服电话:4001234567");
                }
            });
        } else if (status == -99) {
            tvErrorMsg.setText(msg + ",");
            tvLogin.setText("点击登录");
            tvLogin.setVisibility(View.VISIBLE);
            tvLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.startLoginActivity(getContext());
                }
            });
        }
    }

    /**
     * The presenter answers through showCityData with the type and region lists for pdid.
     */
    public void getCityData(String pdid) {
        String reqToken = D.getInstance(getContext()).getString("req_token", "");
        RCityBean bean = new RCityBean(reqToken, pdid);
        String requestBeanJson = new Gson().toJson(bean);
        mPresenter.getCityList(requestBeanJson);
    }

    /**
     * isFirst travels through the presenter to getVipGGSuccess or getVipGGFail: 1 keeps the
     * current type and region ids, any other value loads with empty ids.
     */
    public void getQuotesGG(int isFirst) {
        RequestBean bean = new RequestBean();
        Gson gson = new Gson();
        String requestJson = gson.toJson(bean);
        mPresenter.getQuotesGG(requestJson, isFirst);
    }

    /**
     * The banner list is replaced as a whole before details are requested, so the rows are bound
     * against the new banners.
     */
    public void getVipGGSuccess(List<ReBannerGGBean.BannersGG> body, int isFirst) {
        listGG.clear();
        listGG.addAll(body);
        if (1 == isFirst) {
            getDetailList(currentPDId, currentTypeId, currentCityId);
        } else {
            getDetailList(currentPDId, "", "");
        }

    }

    /**
     * Details are still loaded on failure; listGG keeps its previous banners, so rows show
     * whatever it held before.
     */
    public void getVipGGFail(int isFirst) {
        if (1 == isFirst) {
            getDetailList(currentPDId, currentTypeId, currentCityId);
        } else {
            getDetailList(currentPDId, "", "");
        }


    }

    /**
     * All four values go into one JSON body; empty typeId or cityId strings are sent as they are.
     */
    public void getDetailList(String pdid, String typeId, String cityId) {
        String reqToken = D.getInstance(getContext()).getString("req_token", "");
        RDetailBean bean = new RDetailBean(reqToken, pdid, typeId, cityId);
        String requestBeanJson = new Gson().toJson(bean);
        mPresenter.getDetailList(requestBeanJson);
    }

    /**
     * Opens the dropdown for either type or region, depending on isCityChoose as set by onClick.
     * An empty list only shows a toast, picked by whether a token is stored.
     */
    public void showCityDialog(List<ReCityListBean.SteelsProvinceBean> list) {
        if (list.size() == 0) {
            String token = D.getInstance(getContext()).getString("req_token", "");
            if (TextUtils.isEmpty(token)) {
                T.showShort(getContext(), "请登录！");
            } else {
                T.showShort(getContext(), "当前无数据");
            }
            return;
        }
        // A new view and adapter are built on every call; any popup still open is dismissed and
        // replaced further down.
        popupView = ((BaseActivity) getContext()).getLayoutInflater().inflate(R.layout.city_items, null);
        RecyclerView view = popupView.findViewById(R.id.city_rcy);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        view.setLayoutManager(linearLayoutManager);

        BaseAdapter<ReCityListBean.SteelsProvinceBean> adapter = new BaseAdapter<ReCityListBean.SteelsProvinceBean>(R.layout.city_item, null, view, false) {
            @Override
            public void bind(ViewHolder holder, ReCityListBean.SteelsProvinceBean item) {
                holder.setText(R.id.city_id, item.name)
                        .setOnClickListener(R.id.city_id, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A choice updates the header text and the matching id, then
                                // refilters listDetails locally; no new request is made.
                                if (isCityChoose) {
                                    cityTv.setText(item.name);
                                } else {
                                    typeTv.setText(item.name);
                                }

                                if (isCityChoose) {
                                    currentCityId = item.id;
                                } else {
                                    currentTypeId = item.id;
                                }
                                chooseList(listDetails);
                                popupDialog.dismiss();
                                isShowing = false;
                            }
                        });
            }
        };
        adapter.setNewData(list);


        if (popupDialog != null) {
            popupDialog.dismiss();
            isShowing = false;
            popupDialog = null;
        }
        popupDialog = new MyPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDialog.setFocusable(false);
        popupDialog.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#aa000000")));
        popupDialog.setTouchable(true);
        // Both dropdowns are anchored below the region header, whichever header was tapped.
        popupDialog.showAsDropDown(llCity);
        isShowing = true;

    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.color_c1)
                .init();
    }

    @Override
    public void onClick(View v) {
        // Tapping the header whose dropdown is open closes it; the break inside the inner if
        // leaves the switch before reopening. Tapping the other header switches mode and opens its
        // list.
        switch (v.getId()) {
            case R.id.ll_img_add:
                QuotesAddActivity.startActivity(getContext());
                break;
            case R.id.ll_type:
                if (!isCityChoose) {
                    if (popupDialog != null && isShowing) {
                        popupDialog.dismiss();
                        isShowing = false;
                        break;
                    }
                }
                isCityChoose = false;
                showCityDialog(listSteelsCurrent);
                break;
            case R.id.ll_city:
                if (isCityChoose) {
                    if (popupDialog != null && isShowing) {
                        popupDialog.dismiss();
                        isShowing = false;
                        break;
                    }
                }
                isCityChoose = true;
                showCityDialog(listProvinceCurrent);
                break;
        }
    }

    /**
     * Matches rows whose steelName or name contains the keyword as a case-sensitive substring. The
     * rows are copied first so the background filter does not iterate a list that setNewData may
     * replace.
     */
    public void chooseEditList(String keyword) {

        List<ReDetailsBean> tepList = new ArrayList<>();
        tepList.addAll(adapterDetail.getData());
        Observable.fromIterable(tepList).filter(new Predicate<ReDetailsBean>() {
            @Override
            public boolean test(ReDetailsBean bean) throws Exception {
                return (!TextUtils.isEmpty(bean.steelName) && bean.steelName.contains(keyword)) || (!TextUtils.isEmpty(bean.name) && bean.name.contains(keyword));
            }
        }).toList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<ReDetailsBean>>() {
            @Override
            public void accept(List<ReDetailsBean> list) throws Exception {
                adapterDetail.setNewData(list);
            }
        });
    }

    /**
     * Keeps entries whose freqs contain currentPDId or "全部", or every entry when no category is
     * selected. The result replaces the *Current field on the main thread, so a dropdown opened
     * before it arrives shows the older list.
     */
    public void chooseCityList(List<ReCityListBean.SteelsProvinceBean> list, boolean isCity) {
        Observable.fromIterable(list).filter(new Predicate<ReCityListBean.SteelsProvinceBean>() {
            @Override
            public boolean test(ReCityListBean.SteelsProvinceBean bean) throws Exception {
                if (TextUtils.isEmpty(currentPDId)) {
                    return true;
                }
                if (bean.freqs.contains(currentPDId)) {
                    return true;
                }
                if (bean.freqs.contains("全部")) {
                    return true;
                }
                return false;
            }
        }).toList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<ReCityListBean.SteelsProvinceBean>>() {
            @Override
            public void accept(List<ReCityListBean.SteelsProvinceBean> list) throws Exception {
                if (isCity) {
                    listProvinceCurrent = list;
                } else {
                    listSteelsCurrent = list;
                }
            }
        });
    }

    /**
     * With both ids set a row must match steelId and provinceId; with one set it must match that
     * one; with neither every row passes. Example: type "5" and region "" keep only rows whose
     * steelId is "5".
     */
    public void chooseList(List<ReDetailsBean> listDetails) {
        // The copy lets the background filter run while showDetailList clears and refills
        // listDetails.
        Observable.fromIterable(new ArrayList<>(listDetails)).filter(new Predicate<ReDetailsBean>() {
            @Override
            public boolean test(ReDetailsBean bean) throws Exception {
                if (!TextUtils.isEmpty(currentTypeId) && !TextUtils.isEmpty(currentCityId)) {
                    if (currentTypeId.equals(bean.steelId) && currentCityId.equals(bean.provinceId)) {
                        return true;
                    }
                } else if (!TextUtils.isEmpty(currentTypeId)) {
                    if (currentTypeId.equals(bean.steelId)) {
                        return true;
                    }
                } else if (!TextUtils.isEmpty(currentCityId)) {
                    if (currentCityId.equals(bean.provinceId)) {
                        return true;
                    }
                } else {
                    return true;
                }
                return false;
            }
        }).toList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<ReDetailsBean>>() {
            @Override
            public void accept(List<ReDetailsBean> list) throws Exception {
                adapterDetail.setNewData(list);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventLoginBean bean) {
        {
            // Message "1" means the login state may have changed: with a token the screen reloads,
            // without one every list, filter and highlight is reset and the login prompt is shown.
            if (bean.message.equals("1")) {
                llImgAdd.setVisibility(View.VISIBLE);
                String reqToken = D.getInstance(getContext()).getString("req_token", "");
                if (!TextUtils.isEmpty(reqToken)) {
                    // adapter is created in initView, so this only rebuilds it when it is missing.
                    if (adapter == null) {
                        initAdapter();
                    }
                    getTopData();
                } else {
                    llImgAdd.setVisibility(View.GONE);
                    typeTv.setText("品种");
                    cityTv.setText("地区");
                    currentTypeId = "";
                    currentCityId = "";
                    listSteels.clear();
                    listProvince.clear();
                    listProvinceCurrent.clear();
                    listSteelsCurrent.clear();
                    if (adapterDetail != null) {
                        adapterDetail.setNewData(new ArrayList<>());
                    }
                    if (MapLinearLayout != null) {
                        MapLinearLayout.clear();
                    }

                    if (adapter != null) {
                        adapter.setNewData(new ArrayList<>());
                    }
                    currentLinearLayout = 0;
                    showError(-99, "请先登录账号");
                }


            } else if (bean.message.equals("2")) {
                // Message "2" flips the subscription flag of the row opened last.
                successOnOff();
            }
        }
    }


    /**
     * The dialog is built on the first call and reused, so its text and the number it dials come
     * from that first call.
     */
    public void showCallPhone(String phoneNum) {
        if (dialogNotification == null) {
            viewNotification = getLayoutInflater().inflate(R.layout.dialog_call_phone, null);
            TextView call_phone_num = viewNotification.findViewById(R.id.call_phone_num);
            call_phone_num.setText(phoneNum);
            viewNotification.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogNotification.dismiss();
                }
            });
            viewNotification.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogNotification.dismiss();
                    CommonUtil.callPhone(getContext(), phoneNum);
                }
            });
            dialogNotification = new MyPopDialog(getContext(), viewNotification);
            dialogNotification.setCanceledOnTouchOutside(false);

        }
        dialogNotification.show();

    }


    /**
     * Unregisters the EventBus registration made in initView and stops the clock timer so it no
     * longer posts to the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
    }

    public void errorOnOff() {
        // A Switch toggles itself on click before its listener runs; inverting it moves it back to
        // its previous state.
        switch_on_off.setChecked(!switch_on_off.isChecked());
    }

    /**
     * issubscribe flips between 1 and 2; any value other than 1 becomes 1. The row is the one
     * stored in currentPosition by the last item click, an index into the adapter's (possibly
     * filtered) rows; listDetails is updated where that same row sits in it.
     */
    public void successOnOff() {
        ReDetailsBean reDetailsBean = adapterDetail.getData().get(currentPosition);
        reDetailsBean.issubscribe = reDetailsBean.issubscribe == 1 ? 2 : 1;
        int index = listDetails.indexOf(reDetailsBean);
        if (index >= 0) {
            listDetails.set(index, reDetailsBean);
        }
        // Rebinding redraws the marker image of the flipped row from its new issubscribe value.
        adapterDetail.notifyDataSetChanged();
    }

    /**
     * Builds a fresh dialog for each row click; any previous dialog is dismissed first.
     */
    private void showBottomDialog(ReDetailsBean bean) {
        dialogView = getLayoutInflater().inflate(R.layout.dialog_send_message, null);
        String address = TextUtils.isEmpty(bean.steelName) ?
                (TextUtils.isEmpty(bean.cityName) ? (TextUtils.isEmpty(bean.provinceName) ? bean.varietyName : bean.provinceName) : bean.cityName)
                : bean.steelName;
        TextView tv_msg = dialogView.findViewById(R.id.tv_msg);
        LinearLayout ll_history = dialogView.findViewById(R.id.ll_history);
        switch_on_off = dialogView.findViewById(R.id.switch_on_off);
        // The switch shows on when issubscribe is anything but 1.
        switch_on_off.setChecked(bean.issubscribe != 1);
        tv_msg.setText(address + bean.name + bean.desc);
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        switch_on_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends "1" when the row's issubscribe is 1, else "2", both read from the row when
                // the switch is tapped. isFastClick guards against repeated taps sending duplicate
                // requests.
                RQuotesSettingBean rQuotesSettingBean = new RQuotesSettingBean(bean.pvId, bean.issubscribe == 1 ? "1" : "2", D.getInstance(getContext()).getString("req_token", ""));
                if (!CommonUtil.isFastClick()) {
                    mPresenter.setOnOff(new Gson().toJson(rQuotesSettingBean));
                }
            }
        });
        ll_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the history screen with the row's id, flag and the same label text.
                QuotesDataActivity.startActivity(getContext(), bean.pvId, bean.issubscribe, address + bean.name);
                bottomDialog.dismiss();
            }
        });
        if (bottomDialog != null) {
            bottomDialog.dismiss();
            bottomDialog = null;
        }
        bottomDialog = new MyBottomDialog(getContext(), dialogView);
        bottomDialog.show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        String reqToken = D.getInstance(getContext()).getString("req_token", "");
        if (!TextUtils.isEmpty(reqToken) && !hidden) {
            currentTypeId = "";
            currentCityId = "";
            listSteels.clear();
            listProvince.clear();
            listProvinceCurrent.clear();
            listSteelsCurrent.clear();
            // Both maps are emptied so rebinding registers the new strip's views before any click
            // reads them.
            if (MapLinearLayout != null) {
                MapLinearLayout.clear();
            }
            if (MapTextView != null) {
                MapTextView.clear();
            }

            currentLinearLayout = 0;
            getTopData();
        }
    }


}
