/*
 * Shows a news detail with phone numbers masked in the body, plus a header holding the address and
 * a call button. setMsgData pulls mobile and landline numbers out of msgData, picks a default
 * currentPhoneNum and replaces every number in the HTML with a highlighted masked copy.
 * callPhoneNum later maps a masked number back to the real one by rebuilding the same mask. The
 * call button and clickPhone go through the inherited getMsgData and the presenter's getNumNews
 * rather than dialing at once, and isLoadingContent turns the server's remind code into a record
 * or a dialog.
 */
package com.belvelin.sxapp.fragment.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.bean.ReNewsDetailBean;
import com.belvelin.sxapp.fragment.NewDetails2Fragment;
import com.belvelin.sxapp.util.CommonUtil;
import com.belvelin.sxapp.util.DialogUtil;

import java.util.List;

public class GangChangJHFragment extends NewDetails2Fragment{

    private LinearLayout ll_call_phone;

    private TextView tvAddress,tvPhone;
    /**
     * Both lists are filled by setMsgData from msgData. callPhoneNum needs them to undo the mask,
     * so it returns early while allNumber is still null.
     */
    private List<String> allNumber;//所有的号码
    private List<String> allNumber2;//所有的座机

    @Override
    public void initView() {
        super.initView();
        nid = getArguments().getString("nid");
        // setHeaderLayout inflates a new view on each call, so the view added here comes from the
        // second call. That call also rebinds tvAddress, tvPhone and ll_call_phone, so these
        // fields point into the view that is shown.
        if(setHeaderLayout() != null){
            ll_placeholder_layout.addView(setHeaderLayout());
        }
    }

    public static GangChangJHFragment getInstance(String nid, String steelId){
        GangChangJHFragment fragment = new GangChangJHFragment();
        Bundle bundle = new Bundle();
        bundle.putString("nid",nid);
        bundle.putString("steelId",steelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String setMsgData(String msgData,ReNewsDetailBean bean) {
        String content = bean.content;
        tvAddress.setText(bean.address);
        allNumber = CommonUtil.getAllNumber(msgData);
        allNumber2 = CommonUtil.getAllNumber2(msgData);
        // A landline is taken first and then replaced by a mobile if one exists, so mobiles win. A
        // number already chosen on an earlier load is kept.
        if (TextUtils.isEmpty(currentPhoneNum)){
            if (allNumber2!=null && allNumber2.size()>0){
                currentPhoneNum = allNumber2.get(0);
            }
            if (allNumber!=null && allNumber.size()>0){
                currentPhoneNum = allNumber.get(0);
            }
        }
        if (!TextUtils.isEmpty(currentPhoneNum)){
            // Each mobile keeps its first three and its characters 8 to 10 around four stars, so
            // 12345678901 becomes 123****901. substring(8,11) requires at least eleven characters.
            // Landlines below keep their first and last three characters.
            for (int a=0;a<allNumber.size();a++){
                content = content.replace(allNumber.get(a),"<span1 style='color:#f4930d;border-bottom: 1px solid #f4930d'>"+allNumber.get(a).substring(0,3)+"****"+allNumber.get(a).substring(8,11)+"</span1>");
            }
            for (int a=0;a<allNumber2.size();a++){
                String landline = allNumber2.get(a);
                content = content.replace(landline,"<span1 style='color:#f4930d;border-bottom: 1px solid #f4930d'>"+landline.substring(0,3)+"****"+landline.substring(landline.length()-3,landline.length())+"</span1>");
            }
        }
        return content;
    }

    @Override
    public View setHeaderLayout() {
        View view = View.inflate(getContext(), R.layout.news_detail_header2, null);
        tvAddress = view.findViewById(R.id.address_tv);
        tvPhone = view.findViewById(R.id.tv_phone);
        tvPhone.setText("我要送货");
        ll_call_phone = view.findViewById(R.id.ll_call_phone);
        ll_call_phone.setOnClickListener(this);
        return view;
    }

    @Override
    public void clickPhone(String phone) {
        mPresenter.getNumNews(getJsonData());
    }

    @Override
    public void callPhoneNum(String phone) {
        if (!TextUtils.isEmpty(phone)){
            // A number containing two stars is a masked copy from the page, so each stored number
            // is masked again and compared with it. The landline pass runs second, so a landline
            // match overrides a mobile one. With no match, realNum stays empty when it reaches the
            // dialog.
            if (phone.contains("**")){
                if (null == allNumber){
                    return;
                }
                String  realNum="";
                for (int a=0;a<allNumber.size();a++){
                    if ((allNumber.get(a).substring(0,3)+"****"+allNumber.get(a).substring(8,11)).equals(phone)){
                        realNum = allNumber.get(a);
                        break;
                    }
                }
                if (allNumber2!=null){
                    for (int b=0;b<allNumber2.size();b++){
                        if ((allNumber2.get(b).substring(0,3)+"****"+allNumber2.get(b).substring(allNumber2.get(b).length()-3,allNumber2.get(b).length())).equals(phone)){
                            realNum = allNumber2.get(b);
                            break;
                        }
                    }
                }
                new DialogUtil(getContext()).showCallPhone(realNum);
            }else {
                new DialogUtil(getContext()).showCallPhone(phone);
            }
        }
    }

    @Override
    public void isLoadingContent(ReNewsDetailBean currentBean) {
        this.currentBean = currentBean;
        // A remind of 1 or 11 records the view, and 2, 3 and 4 open dialogs 4, 3 and 5. Codes 6 to
        // 10 pass their own value to showDialog, and any other value does nothing.
        if (currentBean.remind.equals("1")) {
            recordData();
        }else if (currentBean.remind.equals("2")) {
            showDialog("4");
        }else if (currentBean.remind.equals("3")) {
            showDialog("3");
        }else if (currentBean.remind.equals("4")) {
            showDialog("5");
        } else if (currentBean.remind.equals("6")) {
            showDialog("6");
        }else if (currentBean.remind.equals("7")) {
            showDialog("7");
        }else if (currentBean.remind.equals("8")) {
            showDialog("8");
        }else if (currentBean.remind.equals("9")) {
            showDialog("9");
        }else if (currentBean.remind.equals("10")) {
            showDialog("10");
        }else if (currentBean.remind.equals("11")) {
            recordData();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.img_shoucang://收藏
                if (collect){
                    mPresenter.cacelScNews(getJsonData());
                }else {
                    mPresenter.setScNews(getJsonData());
                }
                break;
            case R.id.ll_call_phone://打电话
                getMsgData(currentPhoneNum);
                break;
        }
    }
}
