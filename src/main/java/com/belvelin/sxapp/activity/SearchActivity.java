/*
 * A simpler search form: categories in a picker whose second column is a fixed "全部", areas in a
 * single-column picker, and server-supplied search words that can be tapped into the input box.
 * initView builds both pickers with empty lists, and setTypeList and setCityList later refill them
 * with names, so the pickers can be opened before any data arrive. initData sends three presenter
 * requests, for words, categories and areas. The search button maps the visible labels back to ids
 * by comparing names with listTypeBean and listCityBean, then starts SearchNewsActivity.
 */
package com.belvelin.sxapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.adapter.BaseAdapter;
import com.belvelin.sxapp.adapter.ViewHolder;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.bean.ReIconListBean;
import com.belvelin.sxapp.bean.ReSearchBean;
import com.belvelin.sxapp.bean.RequestBean;
import com.belvelin.sxapp.presenter.SearchPresenter;
import com.belvelin.sxapp.view.MyLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity<SearchPresenter> implements View.OnClickListener{

    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_title_left)
    RelativeLayout btnTitleLeft;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.search_rcy)
    RecyclerView rcySearch;
    @BindView(R.id.search_words)
    EditText searchWords;
    @BindView(R.id.search_del)
    ImageView searchDel;
    @BindView(R.id.btn_search)
    Button btnSearch;

    /**
     * Holds plain word strings supplied by getWordsSuccess.
     */
    private BaseAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        tvMainTitle.setText("搜索");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        type.setOnClickListener(this);
        city.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        listType = new ArrayList<>();
        listCity = new ArrayList<>();
        listSubType = new ArrayList<>();
        listCityBean = new ArrayList<>();
        listTypeBean = new ArrayList<>();
        // listSubType never changes after this, so every category pairs with the same single "全部".
        listSubType.add("全部");
        rcySearch.setLayoutManager(new MyLayoutManager());
        // Built now with empty lists, so a tap before the data arrive opens an empty picker.
        initNoLinkOptionsPicker();
        initCityPv();
        adapter = new BaseAdapter<String>(R.layout.search_rcy_item, null, rcySearch, false) {
            @Override
            public void bind(ViewHolder holder, final String data) {
                holder.setText(R.id.tv_word,data)
                        .setOnClickListener(R.id.tv_word, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String word = searchWords.getText().toString().trim();
                                // Tapping a word replaces the input text but does not start a
                                // search.
                                searchWords.setText(data);
                            }
                        });
            }
        };
    }
    private OptionsPickerView pvTypeChoose;
    private OptionsPickerView pvCityChoose;
    private List<String> listType;
    private List<String> listCity;
    private List<String> listSubType;
    private List<ReSearchBean> listCityBean;
    private List<ReIconListBean> listTypeBean;
    /**
     * Creates a new picker on each call; here it is called only once, from initView.
     */
    private void initNoLinkOptionsPicker() {
        pvTypeChoose = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                // Nothing to label before the categories load.
                if (listType.size() > 0) type.setText(listType.get(options1) + "·" + listSubType.get(0));
            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .setItemVisibleCount(5) //设置显示行数
                .build();
        // setNPicker gives independent columns, so the second column is not tied to the chosen
        // category.
        pvTypeChoose.setNPicker(listType, listSubType, null);//二级选择器
        pvTypeChoose.setSelectOptions(0, 1 ,1);

    }

    /**
     * Single-column picker of area names; the label is the bare area name, which the search button
     * matches back to an id.
     */
    private void initCityPv() {
        pvCityChoose = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Nothing to label before the areas load.
                if (listCity.size() > 0) city.setText(listCity.get(options1) );
            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .setItemVisibleCount(5) //设置显示行数
                .build();
        pvCityChoose.setNPicker(listCity, null, null);
        pvCityChoose.setSelectOptions(0, 1 ,1);

    }
    /**
     * Area names are copied in the same order as the beans, so picker index i belongs to
     * listCityBean.get(i). The first area becomes the default label, and the picker is refilled
     * with the new names.
     */
    public void setCityList(List<ReSearchBean> lists){
        this.listCityBean = lists;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            list.add(lists.get(i).areaname);

        }
        this.listCity = list;
        if (lists != null && lists.size() > 0) {
            city.setText(listCity.get(0));
        }
        pvCityChoose.setNPicker(listCity, null, null);
    }

    /**
     * The server's words replace whatever the list held before.
     */
    public void getWordsSuccess(List<String> data) {
        adapter.setNewData(data);
    }

    /**
     * The "全部" entry with an empty id goes into the caller's list at index 0, so the default label
     * is "全部·全部" and searching with it sends typeId "". Example: [A,B] becomes listType
     * ["全部","A","B"].
     */
    public void setTypeList(List<ReIconListBean> typeList) {
        typeList.add(0,new ReIconListBean("","全部"));
        this.listTypeBean = typeList;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < typeList.size(); i++) {
            list.add( typeList.get(i).name );
        }
        this.listType = list;
        // Refilled here because the picker was built with an empty list.
        pvTypeChoose.setNPicker(listType, listSubType, null);
        if (listType != null && listType.size() > 0) {
            type.setText(listType.get(0) + "·" + listSubType.get(0));
        }

    }

    @Override
    public void initData() {
        // Each request body is the JSON of a fresh RequestBean.
        RequestBean wordsRequest = new RequestBean();
        String wordsParas = new Gson().toJson(wordsRequest);
        mPresenter.getSearchWords(wordsParas);

        RequestBean typesRequest = new RequestBean();
        String typesParas = new Gson().toJson(typesRequest);
        mPresenter.getList(typesParas);

        RequestBean areasRequest = new RequestBean();
        String areasParas = new Gson().toJson(areasRequest);
        mPresenter.getAddressList(areasParas);
    }

    @Override
    public SearchPresenter getPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Same system bar styling as the other search screen: white status bar with dark icons and
        // a black navigation bar.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_black)
                .init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.type:
                // Both pickers open directly; before their data arrive they show empty lists.
                pvTypeChoose.show();
                break;
            case R.id.city:
                pvCityChoose.show();
                break;
            case R.id.btn_search:
                String ct_type = type.getText().toString().trim();
                String ct_city = city.getText().toString().trim();
                String ct_keywords = searchWords.getText().toString().trim();
                String t_type = ct_type.split("·")[0];

                String typeId,subTypeId,area_id,area_seq;
                typeId = "";
                // The category is matched by the text before "·" in the label. If names repeat,
                // the last match wins. If nothing matches, typeId stays "".
                for (int i = 0; i < listTypeBean.size(); i++) {
                    if (listTypeBean.get(i).name.equals(t_type)){
                        typeId = listTypeBean.get(i).id;
                    }
                }
                subTypeId = "";

                area_id = "";
                // The area is matched by the full city label. subTypeId and area_seq are always sent
                // empty from this screen.
                for (int i = 0; i < listCityBean.size(); i++) {
                    if (listCityBean.get(i).areaname.equals(ct_city)){
                        area_id = listCityBean.get(i).id;
                    }
                }
                area_seq = "";

                // typeId or area_id is empty when its label matched no bean; the default "全部"
                // label matches the inserted entry and so also sends typeId "".
                SearchNewsActivity.startActivity(this,typeId,subTypeId,area_id,area_seq,ct_keywords);

                break;
        }

    }
}
