/*
 * Shows nearby scrap-steel bases in a one-tab pager that hosts a single ScarpLeftFragment, and
 * builds that fragment's query from a keyword box, a province/city picker, a distance dialog and a
 * material-type dialog. initView asks for location permission, and once it is granted the location
 * listener stores longitude and latitude and calls searchDatas. searchDatas reads the current
 * labels, selected beans and keyword and passes them to the fragment's updateData. initData asks
 * the presenter for filter options; setSearchDatas stores them in reScrapBean and the picker
 * lists, which the click handlers check before opening any picker.
 */
package com.belvelin.sxapp.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.belvelin.sxapp.MyApplication;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.bean.ReDistanceBean;
import com.belvelin.sxapp.bean.ReScrapBean;
import com.belvelin.sxapp.dialog.BottomDialog;
import com.belvelin.sxapp.dialog.BottomEditDialog;
import com.belvelin.sxapp.dialog.PermissionDialogUtil;
import com.belvelin.sxapp.fragment.ScarpLeftFragment;
import com.belvelin.sxapp.presenter.ScrapBasePresenter;
import com.belvelin.sxapp.service.LocationService;
import com.belvelin.sxapp.util.JumpPermissionManagement;
import com.belvelin.sxapp.util.T;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ScrapBase2Activity extends BaseActivity<ScrapBasePresenter> implements View.OnClickListener {
    @BindView(R.id.open_map)
    TextView open_map;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_sub_title)
    TextView tv_sub_title;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.edit_city)
    TextView edit_city;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;

    @BindView(R.id.ll_show)
    LinearLayout ll_show;
    private RxPermissions rxPermissions;
    /**
     * One tab title; getPageTitle indexes this array by pager position, so its length must match
     * mFragments.
     */
    private String[] mTitles = {"附近基地"};
    /**
     * Holds the one fragment added in initView; searchDatas casts index 0 to ScarpLeftFragment.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    /**
     * Page number sent with each query; searchDatas resets it to 0 on every call.
     */
    private int page = 0;
    private String t0id;
    /**
     * Last non-null filter-options response; it stays null until setSearchDatas receives one, and
     * the city, type and distance clicks test it first.
     */
    private ReScrapBean reScrapBean;
    /**
     * Chosen distance; while null, searchDatas sends "全部". Choosing a specific province in the
     * city picker sets it to the first jl entry.
     */
    private ReDistanceBean distanceBean;
    /**
     * Chosen material type; when it is null or named "全部", searchDatas sends "全部" instead of its
     * id.
     */
    private ReDistanceBean typeBean;
    private OptionsPickerView pvCityChoose;
    /**
     * Picker indices of the last choice; setSearchDatas resets both to 0 when options with at
     * least one province arrive.
     */
    private int positionCity;
    private int positionCityProvice;
    /**
     * Held as strings made by concatenating the doubles; they stay null until the first usable
     * fix, which the distance click checks for.
     */
    private String longitude;               //定位返回的经度
    private String latitude;                //定位返回的纬度
    private LocationService locationService;
    /**
     * Province names parallel to listCity: index i of both lists comes from reScrapBean.cs.get(i).
     */
    private List<String> listCityProvince;
    private List<List<String>> listCity;

    /**
     * initView reads the "t0id" extra and passes it to the fragment.
     */
    public static void startBaseActivity(Context context,String t0id) {
        Intent intent = new Intent(context, ScrapBase2Activity.class);
        intent.putExtra("t0id",t0id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scrap_base;
    }

    @Override
    public void initView() {
        // getStringExtra gives null when the extra is absent, and that null is passed on to the
        // fragment.
        t0id = getIntent().getStringExtra("t0id");
        rxPermissions = new RxPermissions(this);

        // Hidden here, then shown again by initPermission while the permission request is pending.
        ll_show.setVisibility(View.GONE);

        initPermission();

        tv_city.setOnClickListener(this);
        distance.setOnClickListener(this);
        city.setOnClickListener(this);
        type.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        open_map.setOnClickListener(this);
        tvMainTitle.setText("废钢基地");
        tv_sub_title.setText("申请加入");
        // Clears every compound drawable so the subtitle shows only its text.
        tv_sub_title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        tv_sub_title.setVisibility(View.VISIBLE);
        tv_sub_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GCAddActivity.startGCAddActivity(ScrapBase2Activity.this);
            }
        });
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);

        // The fragment must be added before the adapter is set, so getCount returns 1 when the
        // pager first lays out.
        mFragments.add(ScarpLeftFragment.getInstance(t0id));
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        tabLayout.setViewPager(viewPager, mTitles, this, mFragments);

        // Created empty here and refilled in place by setSearchDatas; the picker receives these
        // same instances.
        listCityProvince = new ArrayList();
        listCity = new ArrayList();

        edit_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box, also done by iv_delete, reruns the search with an empty
                // keyword; typing only shows the delete icon, and the search itself waits for
                // tv_search.
                if (TextUtils.isEmpty(s.toString())) {
                    iv_delete.setVisibility(View.GONE);
                    searchDatas();
                } else {
                    iv_delete.setVisibility(View.VISIBLE);
                }
            }
        });

        iv_delete.setOnClickListener(this);
    }

    /**
     * requestEachCombined emits one Permission for both location permissions, granted only if both
     * are granted. The rationale branch and the denied branch both show the settings dialog. Each
     * call, including the one from onActivityResult, starts a new request.
     */
    public void initPermission() {
        ll_show.setVisibility(View.VISIBLE);
        rxPermissions.requestEachCombined(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                ll_show.setVisibility(View.GONE);
                if (permission.granted) {
                    initBDLocation();
                    // initBDLocation has to run first because it is what assigns locationService.
                    locationService.start();
                } else if (permission.shouldShowRequestPermissionRationale) {
                    showDialog();
                } else {
                    showDialog();
                }
            }
        });
    }

    public void showDialog() {

        // The cancel button opens the settings screen, while the confirm button does nothing.
        PermissionDialogUtil dialogUtil = new PermissionDialogUtil(this);
        dialogUtil.showDialog(new PermissionDialogUtil.ConfirmClick() {
            @Override
            public void onCancelClick() {
                JumpPermissionManagement.goIntentSetting(ScrapBase2Activity.this);
            }

            @Override
            public void onClick() {
            }
        }, "当前应用定位权限未开启，请前往设置中心进行设置");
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

    /**
     * Reads the outer mFragments and mTitles, so both must keep the same length.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * Builds the picker only once and then loads the current lists into it before every show.
     * After a pick, options1 indexes the province and options2 its city. For example, choosing 0
     * and 1 where cs[0] is "A" with cities [B, C] gives the label "A·C".
     */
    private void initCityPv() {
        if (pvCityChoose == null) {
            pvCityChoose = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {

                    positionCityProvice = options1;
                    positionCity = options2;

                    String name = "全部";
                    String details = "全部";
                    // onClick opens the picker only when reScrapBean.cs is non-empty, so
                    // reScrapBean is non-null here.
                    if (reScrapBean.cs != null && reScrapBean.cs.size() > 0) {
                        name = reScrapBean.cs.get(options1).name;
                        // When a province has a null or empty city list, its city part falls back
                        // to "全部".
                        details = reScrapBean.cs.get(options1) != null && reScrapBean.cs.get(options1).citylist != null
                                && reScrapBean.cs.get(options1).citylist.size() > 0 ?
                                reScrapBean.cs.get(options1).citylist.get(options2).name : "全部";
                    }

                    String cityStr = name + "·" + details;
                    city.setText(cityStr);
                    // Picking a specific province resets the distance to the first jl entry; a
                    // specific distance in turn resets the city to "全部·全部" in the distance dialog.
                    if (!"全部".equals(name)) {
                        if (reScrapBean.jl != null && reScrapBean.jl.size() > 0) {
                            distanceBean = reScrapBean.jl.get(0);
                            distance.setText(distanceBean.name);
                        }
                    }
                    searchDatas();
                }
            })
                    .setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();
        }

        // Loaded on every show so that lists replaced by a later setSearchDatas reach the picker.
        pvCityChoose.setPicker(listCityProvince, listCity);
        pvCityChoose.show();
    }

    public void searchDatas(){
        page = 0;
        // Every filter is read at call time from the labels and fields; longitude and latitude are
        // still null if no fix has arrived yet.
        String cityLabel = city.getText().toString().trim();
        // The city label has the form "province·city". For example, "全部·全部" sends "全部" for both
        // parts, and an empty part is also sent as "全部" (the -1 limit keeps a trailing empty part).
        String[] cityParts = cityLabel.split("·", -1);
        ((ScarpLeftFragment) mFragments.get(0)).updateData(page, longitude, latitude,
                distanceBean == null ? "全部" : distanceBean.value,
                TextUtils.isEmpty(cityParts[0]) ? "全部" : cityParts[0],
                TextUtils.isEmpty(cityParts[1]) ? "全部" : cityParts[1],
                typeBean != null && !"全部".equals(typeBean.name) ? typeBean.id : "全部",
                edit_city.getText().toString().trim());
    }

    @Override
    public void initData() {
        // Asks for the filter options; the city, type and distance clicks repeat this request
        // while reScrapBean is still null.
        mPresenter.getSteelbasesearch();
    }

    @Override
    public ScrapBasePresenter getPresenter() {
        return new ScrapBasePresenter();
    }

    /**
     * Takes the shared service from the application, registers mListener and applies the default
     * client options; it must run before locationService.start().
     */
    public void initBDLocation() {

        locationService = ((MyApplication) mActivity.getApplication()).locationService;
        locationService.registerListener(mListener);
        LocationService.setLocationOption(locationService.getDefaultLocationClientOption());
    }

    @Override
    protected void onStop() {
        // Runs only while the service is started; the distance click registers the listener again
        // before restarting.
        if (null != locationService && locationService.isStart()) {
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
        }
        super.onStop();
    }

    /**
     * A null response is ignored. A response with a null cs is stored but leaves the picker lists
     * untouched. distanceBean and typeBean are not set here, so searches keep sending "全部" until
     * the user picks.
     */
    public void setSearchDatas(ReScrapBean reScrapBean) {
        if (reScrapBean == null) return;
        this.reScrapBean = reScrapBean;
        if (reScrapBean.cs == null) return;
        // A later response replaces the picker lists, so they stay in step with reScrapBean.cs.
        listCityProvince.clear();
        listCity.clear();
        for (int i = 0; i < reScrapBean.cs.size(); i++) {
            listCityProvince.add(reScrapBean.cs.get(i).name);
            if (reScrapBean.cs.get(i).citylist == null) {
                // A null city list gets an empty column, whereas an empty one gets a single ""
                // entry; searchDatas then sends "全部" for that empty city part.
                listCity.add(new ArrayList());
            } else {
                List<String> cityNames = new ArrayList<>();
                if (reScrapBean.cs.get(i).citylist.size() == 0) {
                    cityNames.add("");
                } else {
                    for (int j = 0; j < reScrapBean.cs.get(i).citylist.size(); j++) {
                        cityNames.add(reScrapBean.cs.get(i).citylist.get(j).name);
                    }
                }
                listCity.add(cityNames);
            }
        }
        // The first province is shown only when it has cities: cs = [{A, [B, C]}] gives
        // listCityProvince [A], listCity [[B, C]] and the label "A·B".
        if (reScrapBean.cs.size() > 0) {
            positionCity = 0;
            positionCityProvice = 0;
            if (reScrapBean.cs.get(0).citylist != null && reScrapBean.cs.get(0).citylist.size() > 0) {
                city.setText(reScrapBean.cs.get(0).name + "·" + reScrapBean.cs.get(0).citylist.get(0).name);
            }
        }

        if (reScrapBean.jl != null && reScrapBean.jl.size() > 0) {
            distance.setText(reScrapBean.jl.get(0).name);
        }

        if (reScrapBean.varietylist != null && reScrapBean.varietylist.size() > 0) {
            type.setText(reScrapBean.varietylist.get(0).name);
        }
    }

    /**
     * Puts every filter back to its default, in the same label form searchDatas parses, and runs
     * the search again.
     */
    public void resetSearchData() {
        // Clearing the text also fires afterTextChanged, which searches too, so this reset
        // searches twice.
        edit_city.setText("");
        distanceBean=null;
        typeBean=null;
        city.setText("全部·全部");
        distance.setText("全部");
        type.setText("全部");
        searchDatas();

    }

    /**
     * On the first fix that is not a server error, it stores the coordinates, searches and then
     * stops the service, so only one fix drives the list.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // A server-error fix is ignored, and the listener stays registered for a later fix.
                if (location.getLocType() == BDLocation.TypeServerError) {
                    return;
                }
                Log.e("info", "AAAAA" + location.getLatitude());
                Log.e("info", "AAAAA" + location.getLongitude());
                longitude = location.getLongitude() + "";
                latitude = location.getLatitude() + "";
                searchDatas();
                locationService.unregisterListener(mListener); //注销掉监听
                locationService.stop(); //停止定位服务
            }
        }
    };

    /**
     * Shared click handler for the back, search, delete, city, type and distance views.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                searchDatas();
                break;
            case R.id.iv_delete:
                edit_city.setText("");
                break;
            case R.id.city:

                // Without options the click requests them again and returns; the user has to tap
                // again once they have arrived.
                if (reScrapBean == null || reScrapBean.cs == null || reScrapBean.cs.size() <= 0) {
                    mPresenter.getSteelbasesearch();
                    T.showShort(this, "筛选条件正在载入，请稍后再试~");
                    return;
                }

                initCityPv();
                break;
            case R.id.type:
                // A null bean triggers a reload; a bean that is present but has no varieties only
                // shows a message and does not reload.
                if (reScrapBean == null
                        || reScrapBean.varietylist == null
                        || reScrapBean.varietylist.size() <= 0) {
                    if (reScrapBean == null) {
                        mPresenter.getSteelbasesearch();
                        T.showShort(this, "筛选条件正在载入，请稍后再试~");
                        return;
                    }
                    T.showShort(this, "筛选条件数据缺失，请联系客服~");
                    return;
                }

                new BottomEditDialog(this).showDialog(new BottomEditDialog.OnCallBackListener() {
                    @Override
                    public void onConfirmClick(ReDistanceBean chosenType) {
                        typeBean = chosenType;
                        type.setText(typeBean.name);
                        searchDatas();
                    }
                }, "料型", reScrapBean.varietylist);
                break;
            case R.id.distance:
                // A distance filter needs a fix, so without coordinates this click retries
                // location and returns before the dialog.
                if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
                    // Before the permission is granted there is no service yet, so it is asked for again.
                    // onStop may have removed the listener, so it is registered again before the start.
                    if (locationService == null) initPermission(); else { locationService.registerListener(mListener); locationService.start(); }
                    T.showShort(this, "定位失败，已重新获取位置,若多次定位还是失败，请联系客服");
                    return;
                }
                if (reScrapBean == null
                        || reScrapBean.jl == null
                        || reScrapBean.jl.size() <= 0) {

                    if (reScrapBean == null) {
                        mPresenter.getSteelbasesearch();
                        T.showShort(this, "筛选条件正在载入，请稍后再试~");
                        return;
                    }
                    T.showShort(this, "筛选条件数据缺失，请联系客服~");
                    return;
                }
                new BottomDialog(this).showDialog(new BottomDialog.OnCallBackListener() {
                    @Override
                    public void onConfirmClick(ReDistanceBean distanceBean) {
                        ScrapBase2Activity.this.distanceBean = distanceBean;
                        distance.setText(ScrapBase2Activity.this.distanceBean.name);

                        // A specific distance overrides any city filter by resetting its label,
                        // which searchDatas then sends as "全部".
                        if (!"全部".equals(distanceBean.name)) {
                            city.setText("全部·全部");
                        }
                        searchDatas();
                    }
                }, "距离", reScrapBean.jl);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every returning result reruns the permission request, which restarts location when the
        // permission is granted.
        super.onActivityResult(requestCode, resultCode, data);
        initPermission();
    }
}
