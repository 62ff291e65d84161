/*
 * Shows a news detail with a lock icon set from islocked and a favourite toggle, leaving numbers
 * in the body as they are. getInstance stores nid and steelId, and initView reads nid back.
 * clickPhone dials through the inherited callPhoneNum without a presenter round trip, and onClick
 * flips the favourite through the presenter based on collect.
 */
package com.belvelin.sxapp.fragment.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.bean.ReNewsDetailBean;
import com.belvelin.sxapp.fragment.NewDetails2Fragment;

public class OtherFragment extends NewDetails2Fragment{

    private String currentPhoneNum;

    @Override
    public void initView() {
        super.initView();
        nid = getArguments().getString("nid");
    }

    public static OtherFragment getInstance(String nid, String steelId){
        OtherFragment fragment = new OtherFragment();
        Bundle bundle = new Bundle();
        bundle.putString("nid",nid);
        bundle.putString("steelId",steelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String setMsgData(String msgData,ReNewsDetailBean bean) {
        // An islocked of 0 shows the open lock and 1 or 2 the closed one. An empty value leaves
        // both status and the image untouched.
        if (!TextUtils.isEmpty(bean.islocked)){
            status = bean.islocked;
            if ("0".equals(bean.islocked)){
                imgSuoding.setImageResource(R.mipmap.news_suo_non);
            }else if ("1".equals(bean.islocked) || "2".equals(bean.islocked)){
                imgSuoding.setImageResource(R.mipmap.news_suo);
            }
        }
        return bean.content;
    }

    @Override
    public void clickPhone(String phone) {
        callPhoneNum(phone);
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
