/*
 * Shows news of one type that can be narrowed by a tapped province chip, a province and city
 * picker, and a search keyword. initData asks the presenter for the provinces and the city list,
 * and successCityList turns the city response into parallel lists that feed the picker's two
 * columns. A chip tap, a picker choice and the keyboard search action each reset paging to page 0
 * and call getData. getData builds an RSearchBean from the chip's provinceid when set (else the
 * picker's province), the picker's city and the current keyword, and sends it as JSON. They share
 * provinceid, page and the two picker indexes.
 */
package com.belvelin.sxapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.bean.ProviceBean;
import com.belvelin.sxapp.bean.RSearchBean;
import com.belvelin.sxapp.bean.ReCityBean;
import com.belvelin.sxapp.bean.RequestBean;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.T;
import com.belvelin.sxapp.view.WrapView;

import java.util.ArrayList;
import java.util.List;

public class TypeNewsGCTJActivity extends TypeNewsActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    @BindView(R.id.city)
    TextView city;                       //城市
    @BindView(R.id.search_words)
    EditText search_words;              //关键字搜索
    @BindView(R.id.wrap_view)
    WrapView wrapView;

    /**
     * Kept so that a picker choice or a search can redraw the same chips unselected.
     */
    private List<ProviceBean> currentProviceBeanList;         //当前的所有省
    private OptionsPickerView pvCityChoose;                   //城市选择器
    private List<ReCityBean> listCityBean;                    //城市选择的所有城市
    /**
     * Indexed in step with listCityBean: entry i holds province i's cities, or an empty list when
     * that province has none.
     */
    private List<List<ReCityBean.CityBean>> listCityBean2;    //城市选择的子市
    private List<String> listCityProvince;                    //城市选择的省
    /**
     * Second picker column, in step with listCityProvince; a province with an empty city list gets
     * one blank name so its column still has a row.
     */
    private List<List<String>> listCity;                      //城市选择的市
    private String keyWords;                                  //搜索关键字

    /**
     * Picker indexes into listCityBean and listCityBean2; getData reads them to pick the province
     * and city ids.
     */
    private int positionCityProvice, positionCity;

    protected InputMethodManager mInputMethodManager = null;

    @Override
    public void initView() {
        super.initView();

        // Created empty here so onClick and getData can call size() before the city response
        // arrives.
        listCityBean = new ArrayList<>();
        listCityBean2 = new ArrayList<>();
        listCityProvince = new ArrayList<>();
        currentProviceBeanList = new ArrayList<>();
        listCity = new ArrayList<>();
        city.setOnClickListener(this);

        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        search_words.setOnEditorActionListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // An empty RequestBean is sent as the body of both the province and the city request.
        RequestBean requestBean = new RequestBean();
        String requestStr = new Gson().toJson(requestBean);
        mPresenter.getProvice(requestStr);

        loadCityList();
    }

    private void loadCityList() {
        RequestBean requestBean = new RequestBean();
        String requestStr = new Gson().toJson(requestBean);
        mPresenter.getCityList(requestStr);
    }


    @Override
    public void successCityList(List<ReCityBean> list) {
        // The response list itself is kept; getData and the picker index into it by position.
        listCityBean = list;
        // A later response (the city field tapped while the first load was pending) replaces the
        // lists instead of adding to them.
        listCityProvince.clear();
        listCityBean2.clear();
        listCity.clear();
        for (int i = 0; i < list.size(); i++) {
            listCityProvince.add(list.get(i).name);
            // A null citylist still adds an entry to both lists, so index i keeps pointing at
            // province i.
            if (list.get(i).citylist == null) {
                listCityBean2.add(new ArrayList<ReCityBean.CityBean>());
                listCity.add(new ArrayList<String>());
            } else {
                listCityBean2.add(list.get(i).citylist);
                List<String> cityNames = new ArrayList<>();
                // With 3 provinces where the second has an empty list, listCity becomes
                // [[names...], [""], [names...]].
                if (list.get(i).citylist.size() == 0) {
                    cityNames.add("");
                } else {
                    for (int j = 0; j < list.get(i).citylist.size(); j++) {
                        cityNames.add(list.get(i).citylist.get(j).name);
                    }
                }
                listCity.add(cityNames);
            }
        }
        // Preselects the first province and its first city; the label reads "Province·" with
        // nothing after the dot when that province has no cities.
        if (listCityBean.size() > 0) {
            positionCity = 0;
            positionCityProvice = 0;
            List<ReCityBean.CityBean> firstCities = listCityBean.get(0).citylist;
            String cityStr = listCityBean.get(0).name + "·" + (firstCities != null && firstCities.size() > 0 ? firstCities.get(0).name : "");
            city.setText(cityStr);
        }
    }

    private void initCityPv() {
        // The picker is built only once; setPicker below reloads the current lists each time it
        // opens.
        if (pvCityChoose == null) {
            pvCityChoose = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Redraws the chips unselected; with isSearch true this does not reload, which
                    // happens below.
                    showProvice(currentProviceBeanList, true);

                    positionCityProvice = options1;
                    positionCity = options2;
                    // For options1 = 2 and options2 = 0 the label is province 2's name, "·", then
                    // its first city's name, or nothing after the dot if that list is empty.
                    String cityStr = (listCityBean.size() > 0 ? listCityBean.get(options1).name : "") + "·" + (listCityBean2.size() > 0 && listCityBean2.get(options1).size() > 0 ? listCityBean2.get(options1).get(options2).name : "");

                    city.setText(cityStr);

                    // Clearing the chip's province lets getData fall back to the picker's province
                    // id.
                    provinceid = "";
                    page = 0;
                    getData(page);
                }
            }).setTitleText("城市选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
        }
        pvCityChoose.setPicker(listCityProvince, listCity);
        pvCityChoose.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.city:
                // The picker opens only once the city list has loaded; otherwise the list is
                // requested again and a short toast is shown.
                if (listCityBean.size() > 0) {
                    initCityPv();
                } else {
                    loadCityList();
                    T.showShort(this, "热门城市正在载入，请稍后再试~");
                }
                break;
        }
    }

    /**
     * Passes the type and title as the "search_type" and "search_name" extras.
     */
    public static void startActivity(Context context, String typeTv, String title) {
        Intent intent = new Intent(context, TypeNewsGCTJActivity.class);
        intent.putExtra("search_type", typeTv);
        intent.putExtra("search_name", title);
        context.startActivity(intent);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled; returning false leaves every other action to the
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyWords = search_words.getText().toString().trim();
            // Hiding the keyboard needs a focused view to supply the window token.
            if (mInputMethodManager != null && getCurrentFocus() != null) {
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            page = 0;
            showProvice(currentProviceBeanList, true);
            // The chips are drawn unselected, so a chosen chip's province no longer narrows the
            // search.
            provinceid = "";
            // Picker indexes go back to the first province and city, so getData sends those ids
            // once the list is loaded.
            city.setText("全部 · 全部");
            positionCityProvice = 0;
            positionCity = 0;
            getData(page);
            return true;
        }
        return false;
    }

    @Override
    public void getData(int page) {
        RSearchBean mSearchBean;
        // The keyword is read from the field on every call, so later pages keep using the text now
        // shown.
        String keywords = search_words.getText().toString().trim();
        // Empty until the city list has loaded; otherwise the id of the province at the picker
        // index.
        String pickerProvinceId = listCityBean.size() > 0 && listCityBean.get(positionCityProvice) != null ? listCityBean.get(positionCityProvice).id : "";
        String cityId = listCityBean2.size() > 0 && listCityBean2.get(positionCityProvice) != null && listCityBean2.get(positionCityProvice).size() > 0 ? listCityBean2.get(positionCityProvice).get(positionCity).id : "";
        // A non-empty chip provinceid wins over the picker's province; the token is read under
        // "req_token", defaulting to "".
        mSearchBean = new RSearchBean(D.getInstance(mActivity).getString("req_token", ""), typeTv, page, pageSize, !TextUtils.isEmpty(provinceid) ? provinceid : pickerProvinceId, cityId, keywords);
        String requestStr = new Gson().toJson(mSearchBean);
        mPresenter.getNewsList(requestStr);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_type_news_gctjactivity;
    }


    @Override
    public void showProvice(final List<ProviceBean> proviceBeanList, final boolean isSearch) {
        currentProviceBeanList = proviceBeanList;
        // Old chips are removed first so each redraw shows exactly one chip per bean.
        wrapView.removeAllViews();
        for (int i = 0; i < proviceBeanList.size(); i++) {
            final ProviceBean proviceBean = proviceBeanList.get(i);
            final TextView textView = new TextView(getApplicationContext());
            // With isSearch true every chip is drawn unselected whatever its isChoose flag;
            // otherwise isChoose picks the background and text colour.
            textView.setBackgroundResource(isSearch ? R.drawable.shape_color_cc_circle_5dp : proviceBeanList.get(i).isChoose ? R.drawable.shape_color_c1_circle_5dp : R.drawable.shape_color_cc_circle_5dp);
            textView.setTextSize(14.0f);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped chip, matched by its displayed text, flips its flag and every
                    // other chip is cleared, so at most one stays selected.
                    for (int i = 0; i < proviceBeanList.size(); i++) {
                        ProviceBean bean = proviceBeanList.get(i);
                        if (textView.getText().toString().trim().equals(bean.name)) {
                            proviceBean.isChoose = !proviceBean.isChoose;
                        } else {
                            bean.isChoose = false;
                        }
                    }
                    // Deselecting the chip empties provinceid, so getData falls back to the
                    // picker's province.
                    provinceid = proviceBean.isChoose ? proviceBean.value : "";
                    // Redrawing with isSearch false also resets the picker state and reloads page
                    // 0.
                    showProvice(proviceBeanList, false);
                }
            });
            textView.setTextColor(getResources().getColor(isSearch ? R.color.color_33 : proviceBeanList.get(i).isChoose ? R.color.colorWhite : R.color.color_33));
            textView.setText(proviceBeanList.get(i).name);
            wrapView.addView(textView);
        }
        // Only a chip tap reaches this branch; search and picker callers run getData themselves.
        if (!isSearch) {
            city.setText("全部·全部");
            positionCityProvice = 0;
            positionCity = 0;
            page = 0;
            getData(page);
        }
    }

}
