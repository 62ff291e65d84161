/*
 * Lets the user search steel plants by province, city and keyword, and pages through the results
 * in a two-column grid. initData asks the presenter for the province list. successCityList turns
 * it into the parallel lists a two-level picker needs, preselects the first entry and starts the
 * first search. getCityData builds each search request from the picker positions, the keyword and
 * the page, and successData replaces or appends rows depending on whether page is 0. Tapping a
 * result opens CityDetailActivity with the result's id.
 */
package com.belvelin.sxapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.adapter.BaseAdapter;
import com.belvelin.sxapp.adapter.MyGridItemDecoration;
import com.belvelin.sxapp.adapter.ViewHolder;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.bean.RCitySearchBean;
import com.belvelin.sxapp.bean.ReCityBean;
import com.belvelin.sxapp.bean.ReCitySearchBean;
import com.belvelin.sxapp.bean.RequestBean;
import com.belvelin.sxapp.presenter.CitySearchPresenter;
import com.belvelin.sxapp.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 钢厂搜索
 */
public class CitySearchActivity extends BaseActivity<CitySearchPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_title_left)
    RelativeLayout btnTitleLeft;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.rcy_city)
    RecyclerView rcyCity;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.search_words)
    EditText searchWords;
    /**
     * Province data, with its cities and picker names at the same index; these four lists must
     * stay aligned because picker positions index all of them.
     */
    private List<ReCityBean> proviceList;
    private List<List<ReCityBean.CityBean>> cityList;
    private List<String> proviceListString;
    private List<List<String>> cityListString;
    /**
     * Picker positions; -1 means nothing is chosen yet, and getCityData then sends empty province
     * and city ids.
     */
    private int positonProvice = -1;
    private int positionCity = -1;
    /**
     * Zero-based page sent with each search of 20 rows; page 0 replaces the grid and higher pages
     * append to it.
     */
    private int page = 0;
    private int pageSizes = 20;
    private List<ReCitySearchBean> listCity;
    private BaseAdapter<ReCitySearchBean> adapter;

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at the first page, so successData replaces the grid.
                page = 0;
                getCityData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for the next page, whose rows are appended.
                page++;
                getCityData();
            }
        });
        tvMainTitle.setText("城市选择");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        type.setOnClickListener(this);
        proviceList = new ArrayList<>();
        cityList = new ArrayList<>();
        proviceListString = new ArrayList<>();
        cityListString = new ArrayList<>();
        listCity = new ArrayList<>();
        //添加分割线
        MyGridItemDecoration decoration = new MyGridItemDecoration.Builder(this).
                setHorizontalSpan(R.dimen.item_widght).
                setVerticalSpan(R.dimen.item_widght).
                setColorResource(R.color.colorWhite).
                setShowLastLine(false).
                build();
        rcyCity.setLayoutManager(new GridLayoutManager(this, 2));
        rcyCity.addItemDecoration(decoration);
        adapter = new BaseAdapter<ReCitySearchBean>(R.layout.rcy_city_item, null, rcyCity, true) {
            @Override
            public void bind(ViewHolder holder, ReCitySearchBean item) {
                holder
                        .setText(R.id.tv_name, item.title)
                        .setText(R.id.tv_address, item.provinceName + item.cityName);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the adapter's current data, which holds every appended page,
                // and passes its id as the detail screen's newsId.
                ReCitySearchBean item = (ReCitySearchBean) adapter.getData().get(position);
                CityDetailActivity.startActivity(CitySearchActivity.this, item.id);
            }
        });
        adapter.setNewData(listCity);

    }

    @Override
    public void initData() {
        // An empty request asks for the province and city list; the first search starts from
        // successCityList once that list arrives.
        RequestBean bean = new RequestBean();
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        mPresenter.getCityList(json);
    }

    /**
     * 弹出选择器
     */
    private void showPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                positonProvice = options1;
                positionCity = options2;
                String tx = "";
                tx += proviceList.size() > 0 ? proviceList.get(options1).name : "";
                // The city name is appended only if the chosen province has cities, so a province
                // with the blank entry shows just its own name.
                tx += cityList.size() > 0 && cityList.get(options1).size() > 0 ? cityList.get(options1).get(options2).name : "";
                type.setText(tx);
                // A new choice searches again from page 0.
                page = 0;
                getCityData();
            }
        }).
                setTitleText("城市选择").
                setDividerColor(Color.BLACK).
                setTextColorCenter(Color.BLACK).
                setContentTextSize(20).
                build();
        // Both lists are filled by successCityList; before that the picker has no options.
        pvOptions.setPicker(proviceListString, cityListString);
        pvOptions.show();
    }

    @Override
    public CitySearchPresenter getPresenter() {
        return new CitySearchPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_search;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.colorWhite).statusBarDarkFont(true).navigationBarColor(R.color.color_black).init();
    }


    public void successCityList(List<ReCityBean> provinces) {
        proviceList = provinces;
        for (int i = 0; i < provinces.size(); i++) {
            proviceListString.add(provinces.get(i).name);
            // A province with a null city list gets empty entries in both city lists, which keeps
            // the indexes aligned.
            if (provinces.get(i).citylist == null) {
                cityList.add(new ArrayList<ReCityBean.CityBean>());
                cityListString.add(new ArrayList<String>());
            } else {
                cityList.add(provinces.get(i).citylist);
                List<String> cityNames = new ArrayList<>();
                // An empty city list gets one blank name, so the picker still has a second-column
                // entry, while cityList keeps the empty list. For example, provinces with [x, y],
                // null and [] give names [[x, y], [], [""]] and cities [[x, y], [], []].
                if (provinces.get(i).citylist.size() == 0) {
                    cityNames.add("");
                } else {
                    for (int j = 0; j < provinces.get(i).citylist.size(); j++) {
                        cityNames.add(provinces.get(i).citylist.get(j).name);
                    }
                }

                cityListString.add(cityNames);
            }
        }

        // Preselects the first province and its first city, if it has one, and loads results for
        // them.
        if (provinces.size() > 0) {
            // Selects the first province and its first city (if any) and loads results for them.
            positionCity = 0;
            positonProvice = 0;
            type.setText(provinces.get(0).name + (cityList.get(0).size() > 0 ? cityList.get(0).get(0).name : ""));
            getCityData();
        }
    }

    public void successData(List<ReCitySearchBean> result) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Both refresh and load-more indicators are stopped first, whichever one triggered the
        // request; page 0 then replaces the rows and any later page appends them.
        if (page == 0) {
            adapter.setNewData(result);
        } else {
            adapter.addData(result);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.type:
                showPickerView();
                break;
            case R.id.tv_search:
                CommonUtil.hideSoftBoard(this, searchWords);
                // A new search starts again from the first page.
                page = 0;
                getCityData();
                break;
        }
    }

    public void getCityData() {
        // The keyword is trimmed, so a blank box sends an empty keyword.
        String keyWord = searchWords.getText().toString().trim();
        String proviceId = "";
        String cityId = "";
        // The province id is read only once a province has been picked.
        if (positonProvice != -1) {
            proviceId = proviceList.get(positonProvice).id;
        }
        // The city id is read whenever a province with cities is chosen; one without cities sends
        // an empty city id.
        if (positonProvice != -1 && cityList.get(positonProvice).size() > 0) {
            // The city id is read only when the chosen province has cities; a province without
            // cities sends an empty city id.
            cityId = cityList.get(positonProvice).get(positionCity).id;
        }
        RCitySearchBean bean = new RCitySearchBean(proviceId, cityId, keyWord, page, pageSizes);
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        mPresenter.getData(json);
    }


    /**
     * 页面跳转
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CitySearchActivity.class);
        context.startActivity(intent);
    }
}
