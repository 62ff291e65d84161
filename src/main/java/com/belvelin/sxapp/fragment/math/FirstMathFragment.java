/*
 * Shows a price and a low–high range fetched for one product id, then multiplies a user-entered
 * factor by that price. getInstance stores the id in the argument bundle, initView reads it and
 * wires the button, and initData hands a JSON request built from it to the presenter.
 * successFirstList keeps the first list entry in firstMathBean, which onClick needs; until it has
 * run with a non-empty list, clicks show nothing. The product appears in a MathDialog, cut to two
 * decimals.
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
import com.belvelin.sxapp.bean.FirstMathBean;
import com.belvelin.sxapp.bean.RFirstMathBean;
import com.belvelin.sxapp.dialog.MathDialog;
import com.belvelin.sxapp.presenter.FirstMathPresenter;

import java.math.BigDecimal;
import java.util.List;

public class FirstMathFragment extends BaseFragment<MathActivity, FirstMathPresenter> implements View.OnClickListener{
    @BindView(R.id.tv_range)
    TextView tv_range;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.edit_price)
    EditText edit_price;
    @BindView(R.id.btn_math)
    Button btn_math;
    @BindView(R.id.edit_xishu)
    EditText edit_xishu;
    /**
     * First entry of the last non-empty list; its price string is the one multiplied in onClick.
     */
    private FirstMathBean firstMathBean;

    private String id;
    @Override
    public void initView() {
        // Requires the fragment to come from getInstance, since getArguments() is otherwise null
        // here.
        id = getArguments().getString("id");
        btn_math.setOnClickListener(this);
    }

    @Override
    public void initData() {
        getFirstMathList(id);
    }
    //获取列表
    public void getFirstMathList(String productId){
        // The id is wrapped in an RFirstMathBean and serialized with Gson, so the presenter
        // receives a JSON string rather than the raw id.
        RFirstMathBean bean = new RFirstMathBean(productId);
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        mPresenter.getFirstMathList(json);
    }
    public static FirstMathFragment getInstance(String id) {
        FirstMathFragment sf = new FirstMathFragment();
        Bundle b = new Bundle();
        b.putString("id",id);
        sf.setArguments(b);
        return sf;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_first_math;
    }

    @Override
    public FirstMathPresenter getPresenter() {
        return new FirstMathPresenter();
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
    //成功获取列表
    public void successFirstList(List<FirstMathBean> bean){
        // A null or empty list leaves the stored entry and the shown texts unchanged.
        if(bean!=null&&bean.size()>0) {
            firstMathBean = bean.get(0);
            tv_price.setText(bean.get(0).price);
            tv_range.setText(bean.get(0).lowprice + " - " + bean.get(0).highprice);
            // Prefills the editable price, but onClick multiplies firstMathBean.price, so edits to
            // this field do not change the result.
            edit_price.setText(bean.get(0).price);
        }

    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btn_math){
            String xishu = edit_xishu.getText().toString().trim();
            // The negated test also rejects zero, negatives and "NaN", which new BigDecimal could
            // not parse; text that is no number, such as a lone ".", is ignored too.
            try {
                if(TextUtils.isEmpty(xishu)||!(Double.valueOf(xishu)>0))return;
            } catch (NumberFormatException e) {
                return;
            }
            if(firstMathBean==null||TextUtils.isEmpty(firstMathBean.price))return;
            BigDecimal xishuBig = new BigDecimal(xishu);
            BigDecimal priceBig = new BigDecimal(firstMathBean.price);
            BigDecimal priceSum = xishuBig.multiply(priceBig);
            // ROUND_DOWN truncates toward zero. For example, factor 1.5 times price 12.345 gives
            // 18.5175, which is shown as 18.51.
            String result = priceSum.setScale(2, BigDecimal.ROUND_DOWN).toString();
            new MathDialog(getContext()).showDialog("计算结果",result);
        }
    }
}
