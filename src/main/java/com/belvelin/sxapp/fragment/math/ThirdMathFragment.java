/*
 * Fetches detail values for one product, shows nine of them in fields, and combines six with three
 * user percentages into one result. getInstance puts the id into the arguments, initView wires the
 * button and reads the id, and initData sends it to the presenter as JSON. successThirdtList
 * stores the response in thirdMathObject, which onClick requires. The result is the sum of three
 * terms, each a user percent times a fetched total times a fetched percent, truncated to two
 * decimals and shown in a MathDialog.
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
import com.belvelin.sxapp.bean.ThirdMathObject;
import com.belvelin.sxapp.dialog.MathDialog;
import com.belvelin.sxapp.presenter.ThirdMathPresenter;

import java.math.BigDecimal;

public class ThirdMathFragment extends BaseFragment<MathActivity, ThirdMathPresenter> implements View.OnClickListener{
    @BindView(R.id.edit_price1)
    EditText edit_price1;
    @BindView(R.id.edit_price2)
    EditText edit_price2;
    @BindView(R.id.edit_price3)
    EditText edit_price3;
    @BindView(R.id.edit_price4)
    EditText edit_price4;
    @BindView(R.id.edit_price5)
    EditText edit_price5;
    @BindView(R.id.edit_price6)
    EditText edit_price6;
    @BindView(R.id.edit_nie)
    EditText edit_nie;
    @BindView(R.id.edit_gu)
    EditText edit_gu;
    @BindView(R.id.edit_lhl)
    EditText edit_lhl;
    @BindView(R.id.edit_xishu)
    TextView edit_xishu;
    @BindView(R.id.edit_xishu2)
    TextView edit_xishu2;
    @BindView(R.id.edit_xishu3)
    TextView edit_xishu3;
    @BindView(R.id.btn_math)
    Button btn_math;

    private String id;
    /**
     * Last response with a detail; all fetched totals and percents used in onClick come from it.
     */
    private ThirdMathObject thirdMathObject;
    @Override
    public void initView() {
        btn_math.setOnClickListener(this);
        // Depends on the bundle set by getInstance; without it getArguments() is null.
        id = getArguments().getString("id");
    }

    @Override
    public void initData() {
        getThirdMathList(id);
    }
    //获取列表
    public void getThirdMathList(String productId){
        RFirstMathBean bean = new RFirstMathBean(productId);
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        // The id is sent as Gson-serialized RFirstMathBean JSON rather than as a plain string.
        mPresenter.getThirdMathList(json);
    }
    public static ThirdMathFragment getInstance(String id) {
        ThirdMathFragment sf = new ThirdMathFragment();
        Bundle b = new Bundle();
        b.putString("id",id);
        sf.setArguments(b);
        return sf;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_third_math;
    }

    @Override
    public ThirdMathPresenter getPresenter() {
        return new ThirdMathPresenter();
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
            String nie = edit_nie.getText().toString().trim();
            String lhl = edit_lhl.getText().toString().trim();
            String gu = edit_gu.getText().toString().trim();
            // All three percentages must parse to values above zero; zero, negatives, "NaN" and
            // text that is no number, such as a lone ".", make the click do nothing.
            try {
                if(TextUtils.isEmpty(nie)||!(Double.valueOf(nie)>0))return;
                if(TextUtils.isEmpty(gu)||!(Double.valueOf(gu)>0))return;
                if(TextUtils.isEmpty(lhl)||!(Double.valueOf(lhl)>0))return;
            } catch (NumberFormatException e) {
                return;
            }

            // Without a stored response the click does nothing, even when all three inputs pass.
            if(thirdMathObject==null||thirdMathObject.detail==null)return;
            // nie% * lsbdjzsj * lsxs% + gu% * lshzs * lsgxs% + lhl% * lslzs * lslxs%
            BigDecimal hundred = new BigDecimal("100");
            // Exact division by 100 never throws, since the quotient always terminates.
            BigDecimal luzhongBig = new BigDecimal(nie).divide(hundred);
            BigDecimal lzssBig = new BigDecimal(thirdMathObject.detail.lsbdjzsj);
            BigDecimal xishu = new BigDecimal(thirdMathObject.detail.lsxs).divide(hundred);
            // Example: nie 20, lsbdjzsj 500 and lsxs 60 give 0.2 * 500 * 0.6 = 60.
            BigDecimal luzhong = luzhongBig.multiply(lzssBig).multiply(xishu);

            BigDecimal gucBig = new BigDecimal(gu).divide(hundred);
            BigDecimal gucBig2 = new BigDecimal(thirdMathObject.detail.lshzs);
            BigDecimal xishu3 = new BigDecimal(thirdMathObject.detail.lsgxs).divide(hundred);
            // Example: gu 50, lshzs 300 and lsgxs 80 give 0.5 * 300 * 0.8 = 120.
            BigDecimal guc = gucBig.multiply(gucBig2).multiply(xishu3);


            BigDecimal lhlBig = new BigDecimal(lhl).divide(hundred);
            BigDecimal lhzssBig = new BigDecimal(thirdMathObject.detail.lslzs);
            BigDecimal xishu2 = new BigDecimal(thirdMathObject.detail.lslxs).divide(hundred);
            // Example: lhl 10, lslzs 200 and lslxs 90 give 0.1 * 200 * 0.9 = 18.
            BigDecimal hunhuo = lhlBig.multiply(lhzssBig).multiply(xishu2);

            BigDecimal all = luzhong.add(guc).add(hunhuo);
            // The example terms sum to 198, shown as 198.00; any further digits are cut off, not
            // rounded.
            String result = all.setScale(2, BigDecimal.ROUND_DOWN).toString();
            new MathDialog(getContext()).showDialog("计算结果",result);
        }
    }
    //获取列表成功
    public void successThirdtList(ThirdMathObject bean){
        // A response without a detail is ignored, keeping the earlier object and texts.
        if(bean!=null&&bean.detail!=null){
            thirdMathObject = bean;
            // lsh, lsl and lsbdj are only displayed; the other six fetched values shown here feed
            // onClick.
            edit_price1.setText(bean.detail.lsh);
            edit_price2.setText(bean.detail.lshzs);
            edit_price3.setText(bean.detail.lsl);
            edit_price4.setText(bean.detail.lslzs);
            edit_price5.setText(bean.detail.lsbdj);
            edit_price6.setText(bean.detail.lsbdjzsj);
            edit_xishu.setText(bean.detail.lsgxs);
            edit_xishu2.setText(bean.detail.lslxs);
            edit_xishu3.setText(bean.detail.lsxs);
        }
    }
}
