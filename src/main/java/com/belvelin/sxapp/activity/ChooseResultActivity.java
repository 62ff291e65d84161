/*
 * Lists string options in a RecyclerView and returns the tapped one to the caller. initView builds
 * the adapter with no data and sets its click handler; initData then fills it from the list extra,
 * so initView must run first.
 */
package com.belvelin.sxapp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.adapter.BaseAdapter;
import com.belvelin.sxapp.adapter.ViewHolder;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.baseView.BaseActivity;

import java.util.ArrayList;

/**
 * 选择结果: lists the options ClientFilterActivity sends under "list" for the row at "position".
 * Tapping one returns RESULT_OK with that option as "currentList" and the same "position"; back
 * returns nothing, so the row keeps its choice.
 */
public class ChooseResultActivity extends BaseActivity<BasePresenter> implements View.OnClickListener {

    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rcy_choose_result)
    RecyclerView rcyChooseResult;

    /**
     * Created in initView and filled in initData; the click handler reads its data by position.
     */
    private BaseAdapter<String> adapter;

    @Override
    public void initView() {
        tvMainTitle.setText("请选择");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyChooseResult.setLayoutManager(manager);
        // Starts with null data; rows appear only after setNewData in initData.
        adapter = new BaseAdapter<String>(R.layout.rcy_choose_item, null, rcyChooseResult, true) {
            @Override
            public void bind(ViewHolder holder, String item) {
                holder.setText(R.id.tv_name, item);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The single choice is wrapped in a one-element list: tapping the second row of
                // [A, B, C] returns [B].
                ArrayList<String> currentList = new ArrayList<>();
                currentList.add((String) adapter.getData().get(position));
                Intent data = new Intent();
                // The caller's position is echoed back, defaulting to 0 if none was sent, so the
                // caller can tell which row to update.
                data.putExtra("position", getIntent().getIntExtra("position", 0));
                data.putStringArrayListExtra("currentList", currentList);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        ArrayList<String> list = getIntent().getStringArrayListExtra("list");
        // A missing list extra gives an empty list rather than null.
        adapter.setNewData(list == null ? new ArrayList<String>() : list);
    }

    @Override
    public BasePresenter getPresenter() {
        return new BasePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_result;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // White status bar with dark icons, and content kept clear of the system bars through
        // fitsSystemWindows, applied after the base bar setup.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_black)
                .init();
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is registered, so any other id reaches the empty default.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
