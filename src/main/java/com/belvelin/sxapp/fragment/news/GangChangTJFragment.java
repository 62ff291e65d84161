/*
 * Shows a news detail whose phone numbers are masked or shown in full depending on the user's
 * state, read once from D under the key "state". setMsgData extracts the numbers and rewrites the
 * body HTML. clickPhone sends states 1001, 1003, 1007 and 1008 to the presenter's getVipState and
 * lets every other state dial. successData either dials currentPhoneNum or shows a dialog offering
 * a fixed number or the quote page, and callPhoneNum turns a masked number back into the real one
 * before handing it to DialogUtil.
 */
package com.belvelin.sxapp.fragment.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.activity.QuotesAddActivity;
import com.belvelin.sxapp.bean.ReNewsDetailBean;
import com.belvelin.sxapp.bean.UserBean;
import com.belvelin.sxapp.dialog.GCTJDialog;
import com.belvelin.sxapp.fragment.NewDetails2Fragment;
import com.belvelin.sxapp.util.CommonUtil;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.DialogUtil;

import java.util.List;

public class GangChangTJFragment extends NewDetails2Fragment{

    private List<String> allNumber;//所有的号码
    private List<String> allNumber2;//所有的座机
    /**
     * userState is cached in initView and not refreshed in this class, so a change of state only
     * shows after the fragment runs initView again.
     */
    private String userState;

    @Override
    public void initView() {
        super.initView();
        nid = getArguments().getString("nid");
        userState = D.getInstance(getContext()).getString("state", "");

    }

    public static GangChangTJFragment getInstance(String nid, String steelId){
        GangChangTJFragment fragment = new GangChangTJFragment();
        Bundle bundle = new Bundle();
        bundle.putString("nid",nid);
        bundle.putString("steelId",steelId);
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    public String setMsgData(String msgData,ReNewsDetailBean bean) {
        String content = bean.content;
        allNumber = CommonUtil.getAllNumber(msgData);
        allNumber2 = CommonUtil.getAllNumber2(msgData);
        // A landline is taken first and a mobile then overrides it, so a mobile is preferred. An
        // existing currentPhoneNum is kept.
        if (TextUtils.isEmpty(currentPhoneNum)){
            if (allNumber2!=null && allNumber2.size()>0){
                currentPhoneNum = allNumber2.get(0);
            }
            if (allNumber!=null && allNumber.size()>0){
                currentPhoneNum = allNumber.get(0);
            }
        }
        if (!TextUtils.isEmpty(currentPhoneNum)){
            for (int a=0;a<allNumber.size();a++){
                // For these four states only the first three digits stay, so 12345678901 becomes
                // 123*******. Every other state sees the full number in the same highlighted span,
                // and landlines follow the same rule below.
                if ("1001".equals(userState) || "1003".equals(userState)||"1007".equals(userState) ||"1008".equals(userState)){ //普通会员用户
                    content = content.replace(allNumber.get(a),"<span1 style='color:#f4930d;border-bottom: 1px solid #f4930d'>"+allNumber.get(a).substring(0,3)+"*******"+"</span1>");
                }else {
                    content = content.replace(allNumber.get(a),"<span1 style='color:#f4930d;border-bottom: 1px solid #f4930d'>"+allNumber.get(a)+"</span1>");
                }
            }
            for (int a=0;a<allNumber2.size();a++){
                String landline = allNumber2.get(a);
                if ("1001".equals(userState) || "1003".equals(userState)||"1007".equals(userState) ||"1008".equals(userState)){ //普通会员用户
                    content = content.replace(landline,"<span1 style='color:#f4930d;border-bottom: 1px solid #f4930d'>"+landline.substring(0,3)+"*******"+"</span1>");
                }else {
                    content = content.replace(landline,"<span1 style='color:#f4930d;border-bottom: 1px solid #f4930d'>"+landline+"</span1>");
                }
            }
        }
        return content;
    }




    @Override
    public void successData(UserBean bean) {
        // The check uses the state on the returned bean, not the cached userState. A null bean or
        // an empty state does nothing.
        Log.e("info","bean::" + (bean != null ? bean.state : null));
        if (bean != null && !TextUtils.isEmpty(bean.state)){
            if ("1001".equals(bean.state) || "1003".equals(bean.state)||"1007".equals(bean.state) ||"1008".equals(bean.state)){ //普通会员用户
                showMsgDialog("您好，加入正式会员后可以联系接货人！");
            }else {
                callPhoneNum(currentPhoneNum);
            }
        }
    }

    public void showMsgDialog(String msg) {
        new GCTJDialog(getContext()).showDialog(new GCTJDialog.ConfirmClick() {
            @Override
            public void onClick(int which) {
                // Button 0 dials the fixed number, which has no stars and so goes straight to the
                // call dialog. Any other button opens QuotesAddActivity.
                if (which == 0){
                    callPhoneNum("4000000000");
                }else {//我要报价
                    QuotesAddActivity.startActivity(getContext());
                }
            }
            @Override
            public void onCancelClick() {

            }
        }, msg);
    }

    @Override
    public void clickPhone(String phone) {
        // Users in these states are not dialed directly; the presenter is asked for the VIP state
        // first.
        if ("1001".equals(userState) || "1003".equals(userState)||"1007".equals(userState) ||"1008".equals(userState)){
            mPresenter.getVipState(getJsonData());
        }else {
            callPhoneNum(phone);
        }
    }

    @Override
    public void callPhoneNum(String phone) {
        if (!TextUtils.isEmpty(phone)){
            // A masked number keeps only a three-digit prefix, so among numbers sharing that
            // prefix the first mobile found matches, and any landline with the same prefix then
            // overrides it. With no match, an empty string reaches the dialog.
            if (phone.contains("**")){
                if (null == allNumber){
                    return;
                }
                String  realNum="";
                for (int a=0;a<allNumber.size();a++){
                    if ((allNumber.get(a).substring(0,3)+"*******").equals(phone)){
                        realNum = allNumber.get(a);
                        break;
                    }
                }
                if (allNumber2!=null){
                    for (int b=0;b<allNumber2.size();b++){
                        if ((allNumber2.get(b).substring(0,3)+"*******").equals(phone)){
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
        }
    }
}
