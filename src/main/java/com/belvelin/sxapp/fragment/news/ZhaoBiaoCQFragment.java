/*
 * A news-detail fragment that hides phone numbers and addresses in the article HTML and turns a
 * tapped masked value back into the full one. setMsgData finds numbers and addresses in the raw
 * data, strips link attributes and wraps each match in an orange underlined span1 that shows only
 * its ends. The match lists stay in fields, so callPhoneNum and showAddressDialog can rebuild the
 * same mask and find the original. isLoadingContent routes the server's remind code either to
 * recording or to a dialog, and onClick toggles the favourite state.
 */
package com.belvelin.sxapp.fragment.news;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.bean.ReNewsDetailBean;
import com.belvelin.sxapp.fragment.NewDetails2Fragment;
import com.belvelin.sxapp.util.CommonUtil;
import com.belvelin.sxapp.util.DialogUtil;
import com.belvelin.sxapp.util.T;

import java.util.List;

public class ZhaoBiaoCQFragment extends NewDetails2Fragment {
    
    /**
     * Match lists from the latest setMsgData call; callPhoneNum and showAddressDialog read them,
     * so they are null until setMsgData has run.
     */
    private List<String> allNumber;
    private List<String> allNumber2;
    private List<String> allAddress;

    @Override
    public void initView() {
        super.initView();
        // Picks up the id that getInstance put in the arguments; the steelId entry is not read
        // here.
        nid = getArguments().getString("nid");
    }

    /**
     * Packs both ids into the argument Bundle, which Android keeps when it recreates the fragment.
     */
    public static ZhaoBiaoCQFragment getInstance(String nid,String steelId) {
        ZhaoBiaoCQFragment fragment = new ZhaoBiaoCQFragment();
        Bundle bundle = new Bundle();
        bundle.putString("nid", nid);
        bundle.putString("steelId", steelId);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Returns the bean's content with links reduced and contact details masked, and keeps the
     * lists found in data for the later lookups.
     */
    @Override
    public String setMsgData(String data, ReNewsDetailBean renewsDetailBean) {
        String content = renewsDetailBean.content;
        
        allNumber = CommonUtil.getAllNumber(data);
        allNumber2 = CommonUtil.getAllNumber2(data);
        allAddress = CommonUtil.getAddress(data);
        //获取所有a标签
        List<String> allHref = CommonUtil.getAHref(content);
        //查找并替换所有a标签
        if (allHref != null && allHref.size() > 0) {
            for (int i = 0; i < allHref.size(); i++) {
                // Each string that getAHref returns is replaced everywhere in content by a bare
                // <a>.
                content = content.replace(allHref.get(i), "<a>");
            }
        }
        // When no number is set yet, the first allNumber entry wins because it is assigned last;
        // the first allNumber2 entry is used only when allNumber is null or empty.
        if (TextUtils.isEmpty(currentPhoneNum)) {
            if (allNumber2 != null && allNumber2.size() > 0) {
                currentPhoneNum = allNumber2.get(0);
            }
            if (allNumber != null && allNumber.size() > 0) {
                currentPhoneNum = allNumber.get(0);
            }
        }
        // With a number known, every match is wrapped in a span1 that keeps only its ends: the
        // allNumber entry 13812345678 becomes 138****678 (characters 0 to 2 and 8 to 10), an
        // allNumber2 entry keeps its first and last three characters, and an address keeps its
        // first four and last four around ten asterisks.
        if (!TextUtils.isEmpty(currentPhoneNum)) {
            for (int i = 0; i < allNumber.size(); i++) {
                content = content.replace(allNumber.get(i),
                        "<span1 style='color:#f4930d;border-bottom: 1px solid #f4930d'>" + allNumber.get(i).substring(0, 3) + "****"
                                + allNumber.get(i).substring(8, 11) + "</span1>");
            }
            for (int i = 0; i < allNumber2.size(); i++) {
                content = content.replace(allNumber2.get(i),
                        "<span1 style='color:#f4930d;border-bottom: 1px solid #f4930d'>" + allNumber2.get(i).substring(0, 3) + "****"
                                + allNumber2.get(i).substring(allNumber2.get(i).length() - 3, allNumber2.get(i).length()) + "</span1>");
            }
            for (int i = 0; i < allAddress.size(); i++) {
                content = content.replace(allAddress.get(i),
                        "<span1 style='color:#f4930d;border-bottom: 1px solid #f4930d'>" + allAddress.get(i).substring(0, 4) + "**********"
                                + allAddress.get(i).substring(allAddress.get(i).length() - 4, allAddress.get(i).length()) + "</span1>");
            }
        } else {
            // Without any number, only addresses are masked, in the same format as above.
            if (allAddress != null && allAddress.size() != 0) {
                for (int i = 0; i < allAddress.size(); i++) {
                    content = content.replace(allAddress.get(i),
                            "<span1 style='color:#f4930d;border-bottom: 1px solid #f4930d'>" + allAddress.get(i).substring(0, 4) + "**********"
                                    + allAddress.get(i).substring(allAddress.get(i).length() - 4, allAddress.get(i).length()) + "</span1>");
                }
            }
        }
        return content;
    }

    /**
     * A phone tap asks the presenter for number news built from getJsonData instead of dialling.
     */
    @Override
    public void clickPhone(String phone) {
        mPresenter.getNumNews(getJsonData());
    }

    /**
     * Text containing ** is treated as a mask from setMsgData. Each list's mask is rebuilt the
     * same way and compared, so the two formats must stay identical. A later allNumber2 match
     * replaces an allNumber match, and with no match the dialog receives an empty string. Unmasked
     * text goes straight to the call dialog.
     */
    @Override
    public void callPhoneNum(String num) {
        if (!TextUtils.isEmpty(num)) {
            if (num.contains("**")) {
                String phoneNum = "";
                if (allNumber != null) {
                    for (int i = 0; i < allNumber.size(); i++) {
                        if ((allNumber.get(i).substring(0, 3) + "****"
                                + allNumber.get(i).substring(8, 11)).equals(num)) {
                            phoneNum = allNumber.get(i);
                            break;
                        }
                    }
                    if (allNumber2 != null) {
                        for (int i = 0; i < allNumber2.size(); i++) {
                            if ((allNumber2.get(i).substring(0, 3) + "****"
                                    + allNumber2.get(i).substring(allNumber2.get(i).length() - 3, allNumber2.get(i).length())).equals(num)) {
                                phoneNum = allNumber2.get(i);
                                break;
                            }
                        }
                    }
                    new DialogUtil(getContext()).showCallPhone(phoneNum);
                }
            } else {
                new DialogUtil(getContext()).showCallPhone(num);
            }
        }
    }

    /**
     * Keeps the bean in currentBean and maps the remind code: 1 and 11 record data, 2 shows dialog
     * 4, 3 shows 3, 4 shows 5, and 6 to 10 show the same code; any other value does nothing.
     */
    @Override
    public void isLoadingContent(ReNewsDetailBean data) {
        currentBean = data;
        if (data.remind.equals("1")) {
            recordData();
        } else if (data.remind.equals("2")) {
            showDialog("4");
        } else if (data.remind.equals("3")) {
            showDialog("3");
        } else if (data.remind.equals("4")) {
            showDialog("5");
        } else if (data.remind.equals("6")) {
            showDialog("6");
        } else if (data.remind.equals("7")) {
            showDialog("7");
        } else if (data.remind.equals("8")) {
            showDialog("8");
        } else if (data.remind.equals("9")) {
            showDialog("9");
        } else if (data.remind.equals("10")) {
            showDialog("10");
        } else if (data.remind.equals("11")) {
            recordData();
        }
    }

    @Override
    public void showAddressDialog(String data) {
        String currentMsg = "";
        // There is no break, so if several addresses share one mask the last one is used; with no
        // match, currentMsg stays empty.
        for (int i = 0; i < allAddress.size(); i++) {
            if ((allAddress.get(i).substring(0, 4) + "**********"
                    + allAddress.get(i).substring(allAddress.get(i).length() - 4, allAddress.get(i).length())).equals(data)) {
                currentMsg = allAddress.get(i);
            }
        }
        final String finalCurrentMsg = currentMsg;
        // The dialog shows the full address. Confirming copies it to the clipboard and shows a
        // short toast, and cancelling does nothing.
        new DialogUtil(getContext()).showDialog(new DialogUtil.ConfirmClick() {
            @Override
            public void onClick() {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(finalCurrentMsg);
                T.showShort(getContext(), "复制成功");
            }

            @Override
            public void onCancelClick() {

            }
        }, currentMsg);
    }

    @Override
    public void onClick(View v) {
        // super.onClick handles the shared views first. Only the favourite icon is handled here,
        // with collect choosing between removing and adding the favourite.
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.img_shoucang) {//收藏
            if (collect) {
                mPresenter.cacelScNews(getJsonData());
            } else {
                mPresenter.setScNews(getJsonData());
            }
        }
    }
}
