/*
 * Shows a formula calculation screen whose body is one of three fragments, chosen from a list of
 * calculation types. initData requests the type list through the presenter. successTypeList stores
 * the returned entries in currentList, labels the selector with the first entry and loads that
 * entry's fragment. Tapping the selector row opens a drop-down popup of the stored entries;
 * picking one relabels the selector, closes the popup and swaps the fragment. currentList,
 * popupDialog and fragment are the state these steps share.
 */
package com.belvelin.sxapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.adapter.BaseAdapter;
import com.belvelin.sxapp.adapter.ViewHolder;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.baseView.BaseFragment;
import com.belvelin.sxapp.bean.MathTypeBean;
import com.belvelin.sxapp.bean.RequestBean;
import com.belvelin.sxapp.fragment.math.FirstMathFragment;
import com.belvelin.sxapp.fragment.math.SecondMathFragment;
import com.belvelin.sxapp.fragment.math.ThirdMathFragment;
import com.belvelin.sxapp.presenter.MathPresenter;
import com.belvelin.sxapp.util.T;
import com.belvelin.sxapp.view.MyPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class MathActivity extends BaseActivity<MathPresenter> implements View.OnClickListener {
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.rl_type_choose)
    RelativeLayout rl_type_choose;
    /**
     * At most one popup is kept: showPopDialog dismisses the previous one before building another,
     * and onDestroy dismisses whatever remains.
     */
    private MyPopupWindow popupDialog;
    private View popupView;
    /**
     * Created empty in initView and refilled only by successTypeList, so it stays empty until a
     * non-empty list arrives.
     */
    private List<MathTypeBean> currentList;
    /**
     * Set only when a popup row is picked; the first entry that successTypeList selects is not
     * stored here.
     */
    private MathTypeBean currentMathTypeBean;
    protected FragmentManager mFragmentManager = null;
    public BaseFragment fragment;

    public static void startBaseActivity(Context context) {
        Intent intent = new Intent(context, MathActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_math;
    }

    @Override
    public void initView() {
        currentList = new ArrayList<>();
        tvMainTitle.setText("公式计算");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        rl_type_choose.setOnClickListener(this);
    }

    @Override
    public void initData() {
        getMathTypeList();
    }

    /**
     * type picks the fragment class: "1" passes speid, while "2" and "3" pass id. Any other type
     * leaves fragment holding its previous value, which is placed again. commitAllowingStateLoss
     * lets the swap run even after the activity's state has been saved, though such a swap can be
     * lost when that state is restored.
     */
    public void replaceFragment(String type, String speid, String id) {
        if ("1".equals(type)) {
            fragment = FirstMathFragment.getInstance(speid);
        } else if ("2".equals(type)) {
            fragment = SecondMathFragment.getInstance(id);
        } else if ("3".equals(type)) {
            fragment = ThirdMathFragment.getInstance(id);
        }
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.fl_fragment, fragment).commitAllowingStateLoss();
    }

    @Override
    public MathPresenter getPresenter() {
        return new MathPresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_type_choose:
                // A second tap on the selector while the popup is showing closes it instead of
                // reopening it.
                if (popupDialog != null && popupDialog.isShowing()) {
                    popupDialog.dismiss();
                    return;
                }
                // There is nothing to choose before the type list has loaded, so a toast asks the
                // user to retry.
                if (currentList == null || currentList.size() == 0) {
                    T.showShort(mActivity, "当前数据请求出错，请稍后重试");
                    return;
                }
                showPopDialog(currentList);
                break;
        }
    }


    /**
     * 显示规格的弹框
     */
    public void showPopDialog(List<MathTypeBean> list) {
        popupView = getLayoutInflater().inflate(R.layout.city_items, null);
        RecyclerView cityRcy = popupView.findViewById(R.id.city_rcy);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        cityRcy.setLayoutManager(manager);
        // Rows come from currentList, and each shows its spename. Tapping a row records the entry,
        // relabels the selector, closes the popup and loads that entry's fragment.
        BaseAdapter<MathTypeBean> adapter = new BaseAdapter<MathTypeBean>(R.layout.math_item, null, cityRcy, false) {
            @Override
            public void bind(ViewHolder holder, MathTypeBean item) {
                holder.setText(R.id.city_id, item.spename).setOnClickListener(R.id.city_id, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentMathTypeBean = item;
                        tv_type.setText(item.spename);
                        popupDialog.dismiss();
                        replaceFragment(item.type, item.speid,item.id);
                    }
                });
            }
        };
        adapter.setNewData(currentList);

        // Drop any earlier popup so that two are never shown over each other.
        if (popupDialog != null) {
            popupDialog.dismiss();
            popupDialog = null;
        }
        popupDialog = new MyPopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Closes the popup window when touch outside of it - when looses focus
        popupDialog.setOutsideTouchable(true);
        popupDialog.setFocusable(false);// 设置window不能获取焦点
        // A background drawable is set alongside setOutsideTouchable; on older Android versions,
        // outside taps only dismiss a popup that has one.
        popupDialog.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#aa000000")));
        popupDialog.setTouchable(true); // 设置popupwindow可点击
        // Anchored below the selector row.
        popupDialog.showAsDropDown(rl_type_choose);
    }

    public void successTypeList(List<MathTypeBean> list) {
        // A null or empty list changes nothing, so the selector keeps its text and currentList
        // stays as it was.
        if (list != null && list.size() > 0) {
            tv_type.setText(list.get(0).spename);
            // clear then addAll keeps the same list object, which the popup reads.
            currentList.clear();
            currentList.addAll(list);
            replaceFragment(list.get(0).type, list.get(0).speid,list.get(0).id);
        }
    }

    /**
     * 获取数据
     */
    public void getMathTypeList() {
        // The request body is the JSON form of a newly built RequestBean.
        RequestBean bean = new RequestBean();
        String json = new Gson().toJson(bean);
        mPresenter.getTypeList(json);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // White status bar with dark icons and a black navigation bar; fitsSystemWindows keeps the
        // content clear of the status bar.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_black)
                .init();
    }

    @Override
    protected void onDestroy() {
        // The popup cannot take focus, so back leaves the screen with it still showing.
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
        super.onDestroy();
    }
}
