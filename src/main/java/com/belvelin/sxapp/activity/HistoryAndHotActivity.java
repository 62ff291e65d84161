/*
 * Keyword search screen showing two tag lists, past searches and hot keywords, that starts a news
 * search from the text box or from a tapped tag. Every search path goes through
 * recordSearchKeyWords, which saves a non-empty keyword with LiteOrmUtil and refreshes the history
 * view, and then opens SearchNewsActivity with that keyword. History is read from local storage in
 * initData, while hot keywords are requested through the presenter, and successData places a hot
 * keyword list in its view. Both tag views share this activity as their callback listener.
 */
package com.belvelin.sxapp.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.bean.KeyWordsList;
import com.belvelin.sxapp.presenter.HistoryAndHotPresenter;
import com.belvelin.sxapp.util.DialogUtil;
import com.belvelin.sxapp.util.LiteOrmUtil;
import com.belvelin.sxapp.widget.flowlayout.HistoryOnCallBackListener;
import com.belvelin.sxapp.widget.flowlayout.TagFlowListView;

import java.util.List;

public class HistoryAndHotActivity extends BaseActivity<HistoryAndHotPresenter> implements HistoryOnCallBackListener {
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_search)
    Button btn_search;
    @BindView(R.id.mSearchHistoryFlowView)
    TagFlowListView mSearchHistoryFlowView;
    @BindView(R.id.mSearchHotFlowView)
    TagFlowListView mSearchHotFlowView;
    @BindView(R.id.search_words)
    EditText search_words;
    @BindView(R.id.tv_histroy)
    TextView tv_histroy;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_and_hot;
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvMainTitle.setText("热词搜索");

        // The keyword is sent as typed; an empty box is not saved to history but still opens
        // SearchNewsActivity with an empty keyword.
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = search_words.getText().toString();
                recordSearchKeyWords(content);
                SearchNewsActivity.startActivity(HistoryAndHotActivity.this,"","","0","0",content);
            }
        });

        tv_histroy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion runs only on confirm, and the history view is then reloaded so it shows
                // the emptied list; cancel does nothing.
                new DialogUtil(HistoryAndHotActivity.this).showDialog(new DialogUtil.ConfirmClick() {
                    @Override
                    public void onClick() {
                        LiteOrmUtil.delKeyWordsList();
                        mSearchHistoryFlowView.getFlowList(1);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                }, "确定删除所有历史记录吗？");
            }
        });

        mSearchHistoryFlowView.setOnCallbackListener(this);
        mSearchHotFlowView.setOnCallbackListener(this);
    }

    /**
     * Skips null or empty text, so blank searches never reach the store; after saving,
     * getFlowList(1) re-reads the history so the new keyword appears at once.
     */
    public void recordSearchKeyWords(String content) {
        if (!TextUtils.isEmpty(content)) {
            LiteOrmUtil.saveKeyWords(new KeyWordsList(content));
            mSearchHistoryFlowView.getFlowList(1);
        }
    }

    @Override
    public void initData() {
        //历史记录
        mSearchHistoryFlowView.getSearchRecords(1);
        //热词
        mPresenter.getHotData();

    }

    @Override
    public HistoryAndHotPresenter getPresenter() {
        return new HistoryAndHotPresenter();
    }

    /**
     * Handles tag taps from both flow views the same way, because type is not consulted: obj[0]
     * must be the tapped view's list and obj[1] an Integer index into it, e.g. index 2 picks the
     * third tag's name, which is then recorded and searched.
     */
    @Override
    public void onCallback(int type, Object... obj) {
        List<KeyWordsList> list = (List<KeyWordsList>) obj[0];
        int index = (Integer) obj[1];
        String content = list.get(index).name;
        recordSearchKeyWords(content);
        SearchNewsActivity.startActivity(HistoryAndHotActivity.this,"","","0","0",content);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_black)
                .init();
    }


    /**
     * Replaces the hot view's tags with data, passing list type 2.
     */
    public void successData(List<KeyWordsList> data) {
        mSearchHotFlowView.setFlowList(2, data);
    }

}
