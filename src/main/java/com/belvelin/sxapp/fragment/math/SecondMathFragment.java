/*
 * Fetches detail values for one product, shows them in fields, and combines them with two user
 * percentages into one result. getInstance puts the id into the arguments, initView wires the
 * button and reads the id, and initData passes it to the presenter as a JSON request.
 * successSecondtList stores the response in secondMathObject, which onClick requires, so clicks
 * before that do nothing. The result is the sum of two products, each a user percent times a
 * fetched total times a fetched percent, shown truncated to two decimals.
 */
package com.belvelin.sxapp.fragment.math;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.activity.MathActivity;
import com.belvelin.sxapp.baseView.BaseFragment;
import com.belvelin.sxapp.bean.RFirstMathBean;
import com.belvelin.sxapp.bean.SecondMathObject;
import com.belvelin.sxapp.dialog.MathDialog;
import com.belvelin.sxapp.presenter.SecondMathPresenter;

import java.math.BigDecimal;

public class SecondMathFragment extends BaseFragment<MathActivity, SecondMathPresenter> implements View.OnClickListener{
    @BindView(R.id.edit_price1)
    EditText edit_price1;
    @BindView(R.id.edit_price2)
    EditText edit_price2;
    @BindView(R.id.edit_price3)
    EditText edit_price3;
    @BindView(R.id.edit_price4)
    EditText edit_price4;
    @BindView(R.id.edit_gu)
    EditText edit_gu;
    @BindView(R.id.edit_lhl)
    EditText edit_lhl;
    @BindView(R.id.edit_xishu)
    TextView edit_xishu;
    @BindView(R.id.edit_xishu2)
    TextView edit_xishu2;
    @BindView(R.id.btn_math)
    Button btn_math;
    /**
     * Last response that had a detail; every value in the calculation except gu and lhl comes from
     * it.
     */
    private SecondMathObject secondMathObject;
    private String id;
    public static SecondMathFragment getInstance(String id) {
        SecondMathFragment sf = new SecondMathFragment();
        Bundle b = new Bundle();
        b.putString("id",id);
        sf.setArguments(b);
        return sf;
    }
    @Override
    public void initView() {
        btn_math.setOnClickListener(this);
        // Reads the id put there by getInstance; a fragment built another way has no arguments and
        // fails here.
        id = getArguments().getString("id");
    }

    @Override
    public void initData() {
        getSecondMathList(id);
    }
    //获取列表
    public void getSecondMathList(String productId){
        RFirstMathBean bean = new RFirstMathBean(productId);
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        // The id travels as Gson-serialized RFirstMathBean JSON, the same request shape the other
        // two fragments use.
        mPresenter.getSecondMathList(json);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_second_math;
    }

    @Override
    public SecondMathPresenter getPresenter() {
        return new SecondMathPresenter();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar
                .with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_black)
                .init();
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btn_math){
            String lhl = edit_lhl.getText().toString().trim();
            String gu = edit_gu.getText().toString().trim();
            // Both percentages must parse to values above zero; zero, negatives, "NaN" and text
            // that is no number, such as a lone ".", make the click do nothing.
            try {
                if(TextUtils.isEmpty(gu)||!(Double.valueOf(gu)>0))return;
                if(TextUtils.isEmpty(lhl)||!(Double.valueOf(lhl)>0))return;
            } catch (NumberFormatException e) {
                return;
            }

            // With no stored response the click does nothing, even when both inputs pass.
            if(secondMathObject==null||secondMathObject.detail==null)return;
            // gu% * lslzs * lsgxs% + lhl% * lshzs * tslxs%
            BigDecimal hundred = new BigDecimal("100");
            // Dividing by 100 always ends in a finite decimal, so this exact divide never throws;
            // for example, 50 becomes 0.5.
            BigDecimal luzhongBig = new BigDecimal(gu).divide(hundred);
            BigDecimal lzssBig = new BigDecimal(secondMathObject.detail.lslzs);
            BigDecimal xishu = new BigDecimal(secondMathObject.detail.lsgxs).divide(hundred);
            // Example: gu 50, lslzs 200 and lsgxs 80 give 0.5 * 200 * 0.8 = 80.
            BigDecimal luzhong = luzhongBig.multiply(lzssBig).multiply(xishu);
            BigDecimal lhlBig = new BigDecimal(lhl).divide(hundred);
            BigDecimal lhzssBig = new BigDecimal(secondMathObject.detail.lshzs);
            BigDecimal xishu2 = new BigDecimal(secondMathObject.detail.tslxs).divide(hundred);
            // Example: lhl 10, lshzs 300 and tslxs 90 give 0.1 * 300 * 0.9 = 27, so the sum is 107
            // and the dialog shows 107.00.
            BigDecimal hunhuo = lhlBig.multiply(lhzssBig).multiply(xishu2);
            BigDecimal all = luzhong.add(hunhuo);
            // Truncates rather than rounds, so a sum of 12.349 shows as 12.34.
            String result = all.setScale(2, BigDecimal.ROUND_DOWN).toString();
            new MathDialog(getContext()).showDialog("计算结果",result);
        }
    }
    //获取列表成功
    public void successSecondtList(SecondMathObject bean){
        // A response without a detail is ignored, leaving the earlier values and the stored object
        // in place.
        if(bean!=null&&bean.detail!=null){
            secondMathObject = bean;
            // lsh and lsl are only displayed; the calculation uses the other four fetched values
            // shown here.
            edit_price1.setText(bean.detail.lsh);
            edit_price2.setText(bean.detail.lslzs);
            edit_price3.setText(bean.detail.lsl);
            edit_price4.setText(bean.detail.lshzs);
            edit_xishu.setText(bean.detail.lsgxs);
            edit_xishu2.setText(bean.detail.tslxs);
        }
    }
}
