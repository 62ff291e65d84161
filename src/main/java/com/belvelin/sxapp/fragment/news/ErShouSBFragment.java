/*
 * Shows a used-equipment news detail on top of NewDetails2Fragment, adding a lock icon driven by
 * the item's islocked value and a favourite toggle. getInstance packs nid and steelId into the
 * arguments, and initView reads nid back from them. setMsgData returns the body HTML unchanged,
 * and onClick adds or cancels the favourite depending on the inherited collect flag.
 */
package com.belvelin.sxapp.fragment.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.bean.ReNewsDetailBean;
import com.belvelin.sxapp.fragment.NewDetails2Fragment;

/**
 * @function 二手设备 界面
 */
public class ErShouSBFragment extends NewDetails2Fragment{


    @Override
    public void initView() {
        super.initView();
        nid = getArguments().getString("nid");
    }

    public static ErShouSBFragment getInstance(String nid, String steelId){
        ErShouSBFragment fragment = new ErShouSBFragment();
        Bundle bundle = new Bundle();
        bundle.putString("nid",nid);
        bundle.putString("steelId",steelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String setMsgData(String msgData, ReNewsDetailBean bean) {
        // An islocked of 0 shows the open-lock image and 1 or 2 the closed one. Any other
        // non-empty value is still stored in status but leaves the image as it was.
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
