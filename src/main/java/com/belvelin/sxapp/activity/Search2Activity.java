/*
 * A search form that sends a category, an area and typed keywords to SearchNewsActivity, and keeps
 * a local keyword history. initView creates the lists, the history adapter and the click wiring,
 * so it must run before initData or any data callback touches them. initData shows the stored
 * history and asks the presenter for categories and areas. setTypeList and successCityList turn
 * those results into index-aligned name lists for two two-level pickers and set the default
 * labels. The four position fields are shared state: the picker callbacks and the defaults write
 * them, and the search button reads them to look up ids in listTypeBean, listCityBean and
 * listCityBean2.
 */
package com.belvelin.sxapp.activity;

import android.graphics.Color;
import android.text.TextUtils;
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
import com.belvelin.sxapp.bean.KeyWordsList;
import com.belvelin.sxapp.bean.ReCityBean;
import com.belvelin.sxapp.bean.ReIconListBean;
import com.belvelin.sxapp.bean.RequestBean;
import com.belvelin.sxapp.presenter.Search2Presenter;
import com.belvelin.sxapp.util.DialogUtil;
import com.belvelin.sxapp.util.LiteOrmUtil;
import com.belvelin.sxapp.util.T;
import com.belvelin.sxapp.view.MyLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Search2Activity extends BaseActivity<Search2Presenter> implements View.OnClickListener{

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
    @BindView(R.id.tv_histroy)
    TextView tv_histroy;

    /**
     * Shows the stored keyword history; getHistoryData replaces its data each time it runs.
     */
    private BaseAdapter<KeyWordsList> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search2;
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
        listCityProvince = new ArrayList<>();
        listSubType = new ArrayList<>();
        listCityBean = new ArrayList<>();
        listCityBean2 = new ArrayList<>();
        listTypeBean = new ArrayList<>();
        // Category name taken from the "search_type" extra. setTypeList preselects the category
        // whose name equals it exactly; when it is null, empty or matches nothing, index 0 is used
        // instead.
        initType = getIntent().getStringExtra("search_type");
        rcySearch.setLayoutManager(new MyLayoutManager());
        // Starts with no data. Tapping a history word copies it into the search box, replacing any
        // text there, but does not start a search.
        adapter = new BaseAdapter<KeyWordsList>(R.layout.search_rcy_item, null, rcySearch, false) {
            @Override
            public void bind(ViewHolder holder, final KeyWordsList data) {
                holder.setText(R.id.tv_word,data.name)
                        .setOnClickListener(R.id.tv_word, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String word = searchWords.getText().toString().trim();
                                searchWords.setText(data.name);
                            }
                        });
            }
        };

        // Once the user confirms, every stored keyword is deleted and the list is reloaded, so it
        // shows the now-empty history. Cancel leaves everything as it was.
        tv_histroy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogUtil(Search2Activity.this).showDialog(new DialogUtil.ConfirmClick() {
                    @Override
                    public void onClick() {
                        LiteOrmUtil.delKeyWordsList();
                        getHistoryData();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                },"确定删除所有历史记录吗？");
            }
        });
    }

    /**
     * Both pickers are created on first use and then kept and reused for the life of the screen.
     */
    private OptionsPickerView pvTypeChoose;
    private OptionsPickerView pvCityChoose;
    private List<String> listType;
    /**
     * City names per province, index-aligned with listCityProvince, so the picker's second column
     * follows the chosen province.
     */
    private List<List<String>> listCity;
    private List<List<String>> listSubType;
    private List<String> listCityProvince;
    /**
     * Provinces as received, with listCityBean2 holding each one's city beans at the same index;
     * the search button reads its ids from these two.
     */
    private List<ReCityBean> listCityBean;
    private List<List<ReCityBean.CityBean>> listCityBean2;
    /**
     * Categories with the inserted "全部" entry at index 0; its indexes match listType.
     */
    private List<ReIconListBean> listTypeBean;
    /**
     * The category picker is built once and reused. setPicker runs on every call so the current
     * listType and listSubType are shown. listSubType holds the sub-category names of each
     * category, index-aligned with listType.
     */
    private void initNoLinkOptionsPicker() {
        if(pvTypeChoose==null){
            pvTypeChoose = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Stored so the search button can read ids by position instead of parsing the
                    // label text.
                    positionType = options1;
                    positionType2 = option2;

                    //返回的分别是三个级别的选中位置
                    if (listTypeBean.get(options1).child == null || listTypeBean.get(options1).child.size() == 0) {
                        // A category with no children gets "全部" as its sub label, whatever option2
                        // says. Example: B with a null child list gives the label "B·全部".
                        type.setText(listType.get(options1) + "·" + "全部");
                    } else {
                        type.setText(listType.get(options1) + "·" + listTypeBean.get(options1).child.get(option2).name);
                    }
                }
            })
                    .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                        @Override
                        public void onOptionsSelectChanged(int options1, int options2, int options3) {

                        }
                    })
                    .setItemVisibleCount(5) //设置显示行数
                    .build();
        }
        pvTypeChoose.setPicker(listType, listSubType);//二级选择器


    }

    /**
     * Unlike the category picker, this one shows itself at the end. It is only reached after
     * successCityList has filled the lists.
     */
    private void initCityPv() {
        if(pvCityChoose==null){
            pvCityChoose = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    positionCityProvice = options1;
                    positionCity = option2;

                    //返回的分别是三个级别的选中位置
                    String tx = listCityBean.size() > 0 ? listCityBean.get(options1).name : "";

                    // The label is the province name, "·", then the city name, or nothing after
                    // the dot when that province has no city beans. Example: province P with
                    // cities [c1,c2] and option2 = 1 gives "P·c2"; P with no cities gives "P·".
                    tx = tx +"·"+ (listCityBean2.size() > 0 ?
                            listCityBean2.get(options1).size() > 0 ? listCityBean2.get(options1).get(option2).name : "" : "");
                    city.setText(tx);
                }
            })
                    .setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();
        }
        pvCityChoose.setPicker(listCityProvince, listCity);//二级选择器
        pvCityChoose.show();
    }

    /**
     * Current picker selections. All start at 0, so a search before any choice uses the first
     * category and the first area.
     */
    private int positionCity, positionCityProvice, positionType, positionType2;

    public void getWordsSuccess(List<String> data) {
    }

    /**
     * Entry i of listCityProvince, listCity and listCityBean2 always belongs to data.get(i). A
     * null citylist becomes empty lists. An empty citylist gets a single "" name in listCity so
     * the picker column is not blank, while listCityBean2 stays empty; the search button checks
     * this with size() > 0. Each call replaces the lists.
     */
    public void successCityList(List<ReCityBean> data) {
        this.listCityBean = data;
        listCityProvince.clear();
        listCity.clear();
        listCityBean2.clear();
        for (int i = 0; i < data.size(); i++) {
            listCityProvince.add(data.get(i).name);
            if (data.get(i).citylist == null) {
                listCityBean2.add(new ArrayList<ReCityBean.CityBean>());
                listCity.add(new ArrayList<String>());
            } else {
                listCityBean2.add(data.get(i).citylist);
                List<String> dataList = new ArrayList<>();
                if (data.get(i).citylist.size() == 0) {
                    dataList.add("");
                } else {
                    for (int j = 0; j < data.get(i).citylist.size(); j++) {
                        dataList.add(data.get(i).citylist.get(j).name);
                    }
                }
                listCity.add(dataList);
            }

        }

        // Labels and selects the first province and its first city, if it has one, by default.
        if (data.size() > 0) {
            positionCityProvice = 0;
            positionCity = 0;
            // Example: a first province P with no cities gives the label "P·".
            city.setText((data.get(0).name+"·"+(listCityBean2.get(0).size() > 0 ? listCityBean2.get(0).get(0).name : "")));

        }
    }

    /**
     * A leading "全部" entry with an empty id is inserted into the caller's list, so index 0 sends
     * type "". listSubType gets one entry per category. Example: A with children x and y, and B with
     * null child, give listType ["全部","A","B"]. In listSubType, A maps to [x,y] and B to ["全部"]. An
     * empty child list gives [""].
     */
    public void setTypeList(List<ReIconListBean> typeList) {
        typeList.add(0,new ReIconListBean("","全部"));
        this.listTypeBean = typeList;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < typeList.size(); i++) {
            list.add( typeList.get(i).name);
            if (typeList.get(i).child == null) {
                List<String> dataList = new ArrayList<>();
                dataList.add("全部");
                listSubType.add(dataList);
            }else {
                List<String> dataList = new ArrayList<>();
                if (typeList.get(i).child.size() == 0) {
                    dataList.add("");
                }else {
                    for (int j = 0; j < typeList.get(i).child.size(); j++) {
                        dataList.add(typeList.get(i).child.get(j).name);
                    }
                }
                listSubType.add(dataList);
            }
        }
        this.listType = list;
        // When initType names a category, the picker is built early so its starting selection can
        // be set. Example: listType ["全部","A","B"] and initType "A" with children [x,y] give the
        // label "A·x", positionType 1 and positionType2 0.
        if(!TextUtils.isEmpty(initType) && listType.contains(initType)){
            if(pvTypeChoose == null){
                initNoLinkOptionsPicker();
            }
            pvTypeChoose.setSelectOptions(listType.indexOf(initType));
            if (listType != null && listType.size() > 0) {
                type.setText(listType.get(listType.indexOf(initType)) + "·" + listSubType.get(listType.indexOf(initType)).get(0));
                positionType = listType.indexOf(initType);
                positionType2 = 0;
            }
        }else{
            if (listType != null && listType.size() > 0) {
                // Otherwise the first entry, the inserted "全部", becomes the default, shown with
                // its first sub name.
                type.setText(listType.get(0) + "·" + listSubType.get(0).get(0));
                positionType = 0;
                positionType2 = 0;
            }
        }

    }
    /**
     * Loads the stored keywords and reverses them, so they appear in the opposite of the stored
     * order.
     */
    public void getHistoryData(){

        ArrayList<KeyWordsList> list = LiteOrmUtil.getKeyWordsList();
        Collections.reverse(list);
        adapter.setNewData(list);
    }
    @Override
    public void initData() {
        // History comes from local storage, so it shows before either request returns.
        getHistoryData();
        loadTypes();
        loadAreas();
    }

    /**
     * Also called again from the category click while the list is still empty.
     */
    private void loadTypes() {
        RequestBean requestBean = new RequestBean();
        // The request body is the JSON of a fresh RequestBean.
        final String paras = new Gson().toJson(requestBean);
        mPresenter.getList(paras);
    }

    private void loadAreas() {
        RequestBean requestBean = new RequestBean();
        final String paras = new Gson().toJson(requestBean);
        mPresenter.getCityList(paras);
    }
    @Override
    public Search2Presenter getPresenter() {
        return new Search2Presenter();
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

    private String initType;
    /**
     * A picker click before its data arrive sends the request again and shows a short message
     * instead of opening an empty picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.type:
                // listTypeBean starts as an empty list in initView and is replaced by setTypeList,
                // so size() > 0 means the categories have arrived.
                if (listTypeBean.size() > 0){
                    initNoLinkOptionsPicker();
                    pvTypeChoose.show();
                }else{
                    loadTypes();
                    T.showShort(this,"类别数据正在载入，请稍后再试~");
                }
                break;
            case R.id.city:
                // initCityPv both refreshes the picker's lists and shows it.
                if (listCityBean.size() > 0){
                    initCityPv();
                }else{
                    loadAreas();
                    T.showShort(this,"地区数据正在载入，请稍后再试~");
                }

                break;
            case R.id.btn_search:
                String ct_type = type.getText().toString().trim();
                String ct_city = city.getText().toString().trim();
                String ct_keywords = searchWords.getText().toString().trim();
                String t_type = ct_type.split("·")[0];

                String typeId,subTypeId,area_id,area_seq;
                typeId = "";
                subTypeId = "";
                // Ids come from the stored positions. subTypeId is sent only when the chosen
                // category has children; otherwise it stays "", as typeId does before the list loads.
                if (listTypeBean !=null && listTypeBean.size() > 0 && listTypeBean.get(positionType) != null) {
                    typeId = listTypeBean.get(positionType).id;
                    if (listTypeBean.get(positionType).child != null && listTypeBean.get(positionType).child.size() > 0 && listTypeBean.get(positionType).child.get(positionType2) != null)
                        subTypeId = listTypeBean.get(positionType).child.get(positionType2).id;
                }
                // area_seq is the chosen city's id. It stays "" when the province has no cities;
                // both stay "" before the area list loads.
                area_id = listCityBean.size() > 0 ? listCityBean.get(positionCityProvice).id : "";
                area_seq = "";
                if (listCityBean2.size() > 0 && listCityBean2.get(positionCityProvice) != null && listCityBean2.get(positionCityProvice).size() > 0)
                    area_seq = listCityBean2.get(positionCityProvice).get(positionCity).id;
                // Only a non-empty keyword is saved to history, and the list is then refreshed;
                // the search itself starts either way, even with no keyword.
                if(!TextUtils.isEmpty(ct_keywords)){
                    LiteOrmUtil.saveKeyWords(new KeyWordsList(ct_keywords));
                    getHistoryData();
                }
                // An empty id string means there was no choice or no data for that field.
                SearchNewsActivity.startActivity(this,typeId,subTypeId,area_id,area_seq,ct_keywords);

                break;
        }

    }
}
