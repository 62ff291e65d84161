/*
 * Shows a materials-handling news detail that combines the lock icon, masked phone numbers and a
 * call button in a header without the address row. setMsgData updates status and the lock image
 * from islocked, then extracts mobile and landline numbers, picks currentPhoneNum and masks every
 * number in the HTML. onClick uses status to pick the lock dialog. The call path goes through
 * getMsgData and the presenter's getNumNews, with callPhoneNum resolving a masked number back to
 * the real one, and isLoadingContent maps the server's remind code to a record or a dialog.
 */
package com.belvelin.sxapp.fragment.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.bean.ReNewsDetailBean;
import com.belvelin.sxapp.fragment.NewDetails2Fragment;
import com.belvelin.sxapp.util.CommonUtil;
import com.belvelin.sxapp.util.DialogUtil;
import com.belvelin.sxapp.util.T;

import java.util.List;

/**
 * @function 物资处理 界面
 */
public class WuZiChuLiFragment extends NewDetails2Fragment{

    private LinearLayout ll_call_phone;

    private List<String> allNumber;//所有的号码
    private List<String> allNumber2;//所有的座机

    @Override
    public void initView() {
        super.initView();
        nid = getArguments().getString("nid");
        // Each setHeaderLayout call inflates a new view and rebinds ll_call_phone. The field
        // therefore ends up on the second view, which is the one added to ll_placeholder_layout.
        if(setHeaderLayout() != null){
            ll_placeholder_layout.addView(setHeaderLayout());
        }

        // The lock icon is made visible so that onClick's img_suoding case can be reached.
        imgSuoding.setVisibility(View.VISIBLE);
    }

    public static WuZiChuLiFragment getInstance(String nid, String steelId){
        WuZiChuLiFragment fragment = new WuZiChuLiFragment();
        Bundle bundle = new Bundle();
        bundle.putString("nid",nid);
        bundle.putString("steelId",steelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String setMsgData(String msgData,ReNewsDetailBean bean) {
        String content = bean.content;
        // status keeps the raw islocked value for onClick. A value of 0 shows the open lock, and 1
        // or 2 the closed one.
        if (!TextUtils.isEmpty(bean.islocked)){
            status = bean.islocked;
            if ("0".equals(bean.islocked)){
                imgSuoding.setImageResource(R.mipmap.news_suo_non);
            }else if ("1".equals(bean.islocked) || "2".equals(bean.islocked)){
                imgSuoding.setImageResource(R.mipmap.news_suo);
            }
        }
        allNumber = CommonUtil.getAllNumber(msgData);
        allNumber2 = CommonUtil.getAllNumber2(msgData);
        // A landline is chosen first and replaced by a mobile when one exists. A number chosen on
        // an earlier load is kept.
        if (TextUtils.isEmpty(currentPhoneNum)){
            if (allNumber2!=null && allNumber2.size()>0){
                currentPhoneNum = allNumber2.get(0);
            }
            if (allNumber!=null && allNumber.size()>0){
                currentPhoneNum = allNumber.get(0);
            }
        }
        if (!TextUtils.isEmpty(currentPhoneNum)){
            // Each mobile becomes its first three characters, four stars and its characters 8 to
            // 10, so 12345678901 becomes 123****901; this requires at least eleven characters.
            // Landlines keep their first and last three characters.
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
        view.findViewById(R.id.ll_address).setVisibility(View.GONE);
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
            // Two stars mark a masked number from the page, so each stored number is masked the
            // same way and compared with it. The landline pass overrides a mobile hit, and with no
            // match an empty string goes to the dialog.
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
        // 10 reuse their own value, and other values do nothing.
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
            case R.id.img_suoding://锁定
                // An empty status means no lock state has been loaded yet, so the user is told to
                // reload instead of getting a dialog.
                if (TextUtils.isEmpty(status)){
                    T.showShort(getContext(),"当前界面数据加载失败,请重新加载");
                    return;
                }
                // Status 0 opens dialog 0, status 1 opens dialog 2 and status 2 opens dialog 1.
                // Other values do nothing.
                if (status.equals("0")){//未锁定
                    showDialog("0");
                }else if (status.equals("1")){//锁定
                    showDialog("2");
                }else if (status.equals("2")){//锁定
                    showDialog("1");
                }
                break;
            case R.id.ll_call_phone://打电话
                getMsgData(currentPhoneNum);
                break;
        }
    }
}
