/*
 * Shows a steel scrap base screen: a titled page with a one-tab fragment pager, a city chooser
 * shown as a drop-down popup, and a one-shot device location lookup. initView asks for the two
 * location permissions and starts location only when they are granted, wires clicks, builds the
 * popup's two lists and attaches the pager; initData then asks the presenter for data. In the
 * popup, tapping a province only moves a highlight, while tapping a city writes it into the city
 * label, closes the popup and refreshes the current tab's fragment. The location listener stops
 * the service after its first usable fix, and onStop stops it if it is still running.
 */
package com.belvelin.sxapp.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.belvelin.sxapp.MyApplication;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.adapter.BaseAdapter;
import com.belvelin.sxapp.adapter.ViewHolder;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.bean.ReCityListBean;
import com.belvelin.sxapp.fragment.ScarpLeftFragment;
import com.belvelin.sxapp.presenter.ScrapBasePresenter;
import com.belvelin.sxapp.service.LocationService;
import com.belvelin.sxapp.util.T;
import com.belvelin.sxapp.view.MyPopupWindow;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * The view fields below are filled by ScrapBaseActivity_ViewBinding from matching ids, and binding
 * fails if any id is missing from the layout.
 */
public class ScrapBaseActivity extends BaseActivity<ScrapBasePresenter> implements View.OnClickListener {


    @BindView(R.id.open_map)         TextView         open_map;
    @BindView(R.id.tv_main_title)    TextView         tvMainTitle;
    @BindView(R.id.iv_back)          ImageView        ivBack;
    @BindView(R.id.tv_city)          TextView         tv_city;
    @BindView(R.id.edit_city)        TextView         edit_city;
    @BindView(R.id.tabLayout)        SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)        ViewPager        viewPager;
    /**
     * Tab titles, indexed by pager position; this needs one entry per fragment in mFragments,
     * since getPageTitle reads it with the same index.
     */
    private   String[]         mTitles = {"附近基地"};
    private   ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private   MyPagerAdapter     mAdapter;
    /**
     * Rebuilt on each showCityWindow call; the city click handler dismisses it, and that list can
     * only be reached inside the shown popup.
     */
    private MyPopupWindow popupDialog;
    /**
     * Inflated once in initCityView and used as the content of every popup instance.
     */
    private View cityDialog;

    public static void startBaseActivity(Context context) {
        context.startActivity(new Intent(context, ScrapBaseActivity.class));
    }

    @Override
    public void initView() {
        // requestEachCombined emits one combined Permission for both location permissions, so
        // granted is true only when both are granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .requestEachCombined(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            //拥有定位权限
                            initBDLocation();
                            // initBDLocation runs first because it assigns locationService,
                            // registers the listener and sets options before start.
                            locationService.start();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            //拒绝定位权限
                            T.showShort(ScrapBaseActivity.this,"未获得定位权限，APP的使用过程中可能会出现问题");
                        } else {
                            // Both denial paths show the same short notice; location is then never
                            // started, so locationService stays null.
                            T.showShort(ScrapBaseActivity.this,"未获得定位权限，APP的使用过程中可能会出现问题");
                        }
                    }
                });
            tv_city.setOnClickListener(this);
            open_map.setOnClickListener(this);
        tvMainTitle.setText("废钢基地");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        initCityView();
        // The pager holds a single fragment, matching the single title in mTitles.
        mFragments.add(ScarpLeftFragment.getInstance(""));
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        tabLayout.setViewPager(viewPager, mTitles, this, mFragments);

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

    private BaseAdapter      city_adapter1;
    private BaseAdapter      city_adapter2;
    /**
     * Province items for the left list; the province click handler changes their isSelected flags
     * in place.
     */
    private List<ReCityListBean.SteelsProvinceBean> list;
    public void initCityView(){
        cityDialog = getLayoutInflater().inflate(R.layout.scrap_base_city, null);
        RecyclerView cityRecycler1 = cityDialog.findViewById(R.id.city_rcy1);
        LinearLayoutManager provinceManager= new LinearLayoutManager(this);
        provinceManager.setOrientation(LinearLayoutManager.VERTICAL);
        cityRecycler1.setLayoutManager(provinceManager);
        // Province rows use the highlight colour for the selected item and white otherwise; the
        // adapter starts with null data and receives the list through setNewData.
        city_adapter1 = new BaseAdapter<ReCityListBean.SteelsProvinceBean>(R.layout.city_item2,null,cityRecycler1, false){
            @Override
            public void bind(ViewHolder holder, ReCityListBean.SteelsProvinceBean item) {
                holder.setText(R.id.city_id,item.name)
                        .setBackgroundColor(R.id.city_id,getResources().getColor(item.isSelected?R.color.line_color:R.color.colorWhite));
            }
        };
        city_adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every flag before setting the tapped one keeps exactly one province
                // highlighted; notifyDataSetChanged redraws all rows because two rows change at
                // once.
                for (int k = 0; k < list.size(); k++) {
                    list.get(k).isSelected = false;
                }
                list.get(position).isSelected = true;
                city_adapter1.notifyDataSetChanged();
            }
        });
        list = new ArrayList<>();
        // Builds 30 provinces whose id is the loop index as text and whose name is a fixed prefix
        // plus that index; for example, k=3 gives id "3" and the prefix with 3 appended. Entry 0
        // is then marked so the highlight starts on the first row.
        for (int k = 0; k < 30; k++) {
            ReCityListBean.SteelsProvinceBean province = new  ReCityListBean.SteelsProvinceBean(k+"","河南"+k,null);
            list.add(province);
        }
        list.get(0).isSelected =true;
        city_adapter1.setNewData(list);


        RecyclerView cityRecycler2 = cityDialog.findViewById(R.id.city_rcy2);
        LinearLayoutManager cityManager= new LinearLayoutManager(this);
        cityManager.setOrientation(LinearLayoutManager.VERTICAL);
        cityRecycler2.setLayoutManager(cityManager);
        // City rows always use the highlight colour, since no selection is tracked for cities.
        city_adapter2 = new BaseAdapter<ReCityListBean.SteelsProvinceBean>(R.layout.city_item2,null,cityRecycler2, false){
            @Override
            public void bind(ViewHolder holder, ReCityListBean.SteelsProvinceBean item) {
                holder.setText(R.id.city_id,item.name)
                        .setBackgroundColor(R.id.city_id,getResources().getColor(R.color.line_color));
            }
        };
        city_adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This local list is the city adapter's data and hides the province field of the
                // same name.
                List<ReCityListBean.SteelsProvinceBean> list = city_adapter2.getData();
                tv_city.setText(list.get(position).name);
                popupDialog.dismiss();
                // Only a ScarpLeftFragment is refreshed; with the single fragment in mFragments,
                // index is 0.
                int index =  tabLayout.getCurrentTab();
                if (mFragments.get(index) instanceof ScarpLeftFragment){
                    ((ScarpLeftFragment)mFragments.get(index)).refreshDatas();
                }
            }
        });
        List<ReCityListBean.SteelsProvinceBean> cities = new ArrayList<>();
        // Same pattern as the provinces: 30 cities with ids "0" to "29". This list stays the same
        // whichever province is picked.
        for (int k = 0; k < 30; k++) {
            ReCityListBean.SteelsProvinceBean city = new  ReCityListBean.SteelsProvinceBean(k+"","商丘"+k,null);
            cities.add(city);
        }
        city_adapter2.setNewData(cities);
    }

    public void showCityWindow(){
        // Any earlier popup is dismissed and dropped before a new one is built around the same
        // cityDialog view, so at most one is shown.
        if (popupDialog!=null){
            popupDialog.dismiss();
            popupDialog = null;
        }
        // Full width and content height, anchored below the city label.
        popupDialog = new MyPopupWindow(cityDialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDialog.setFocusable(true);
        popupDialog.setTouchable(true);
        popupDialog.showAsDropDown(tv_city);
    }
    @Override
    public void initData() {
        // Asks the presenter to load the base search data.
        mPresenter.getSteelbasesearch();
    }
    @Override
    public ScrapBasePresenter getPresenter() {
        // Returns a new presenter on each call.
        return  new ScrapBasePresenter();
    }

    /**
     * Serves pages directly from mFragments and mTitles, so both must be filled before initView
     * calls setAdapter.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
    private LocationService locationService;
    public void initBDLocation(){
        // Takes the application's shared location service; the listener and default options are
        // set here, before start is called in the permission callback.
        locationService = ((MyApplication) mActivity.getApplication()).locationService;
        //获取locationservice实例
        //注册监听
        locationService.registerListener(mListener);
        //设置定位参数
        LocationService.setLocationOption(locationService.getDefaultLocationClientOption());
    }
    /**
     * locationService is null when permission was never granted, hence the null check. The
     * listener is removed here too because onReceiveLocation removes it only after a usable fix.
     */
    @Override
    protected void onStop() {
        // 停止定位
        if (locationService != null && locationService.isStart()) {
            locationService.unregisterListener(mListener);
            locationService.stop();
        }
        super.onStop();
    }

    /**
     * One-shot listener: a fix counts when it is non-null and not a server error. It then logs
     * latitude and longitude, unregisters and stops, so later fixes are not received. Unusable
     * fixes leave the service running until onStop.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                Log.e("info", "AAAAA" + location.getLatitude());
                Log.e("info", "AAAAA" + location.getLongitude());
                locationService.unregisterListener(mListener); //注销掉监听
                locationService.stop(); //停止定位服务
            }
        }
    };
    @Override
    public void onClick(View v) {
        // The back arrow closes the screen and the city label opens the popup; other ids match no
        // case and do nothing here.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_city:
                showCityWindow();
                break;
        }
    }
    @Override
    protected int getLayoutId() {
        // Layout that must contain every id bound in ScrapBaseActivity_ViewBinding.
        return R.layout.activity_scrap_base;
    }

    public void setSearchDatas() {
    }
}
