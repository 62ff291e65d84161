/*
 * Shows a list of client filter categories and the values chosen for each. initView fills ten
 * placeholder categories. Each row shows its chosen values as chips in a WrapView, or an empty
 * label when there are none. Tapping a row opens ChooseResultActivity with that category's
 * firstBean and its position. The result is written back into secondBean at that position, after
 * which the whole list is shown again.
 */
package com.belvelin.sxapp.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.adapter.BaseAdapter;
import com.belvelin.sxapp.adapter.ViewHolder;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.bean.ClientFilterBean;
import com.belvelin.sxapp.presenter.ClientFilterPresenter;
import com.belvelin.sxapp.view.WrapView;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户筛选
 */
public class ClientFilterActivity extends BaseActivity<ClientFilterPresenter> implements View.OnClickListener {

    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rcy_client_filter)
    RecyclerView rcyClientFilter;

    private BaseAdapter<ClientFilterBean> adapter;
    /**
     * The same list object backs the adapter and is updated by position in onActivityResult, so
     * row positions and list indexes must agree.
     */
    private List<ClientFilterBean> list;

    @Override
    public void initView() {
        tvMainTitle.setText("客户筛选");
        ivBack.setOnClickListener(this);
        ivBack.setVisibility(View.VISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyClientFilter.setLayoutManager(manager);
        list = new ArrayList<>();
        // Ten identical placeholder entries; nothing is loaded from the presenter here.
        for (int i = 0; i <10 ; i++) {
            ClientFilterBean bean = new ClientFilterBean("废钢基地:");
            list.add(bean);
        }

        adapter = new BaseAdapter<ClientFilterBean>(R.layout.rcy_filter_item,null,rcyClientFilter,false) {
            @Override
            public void bind(ViewHolder holder, ClientFilterBean item) {
                holder.setText(R.id.tv_type,item.name);
                WrapView wrap_choose_show = holder.getView(R.id.wrap_choose_show);
                // Rows are reused, so chips from an earlier item must be removed before new ones
                // are added.
                wrap_choose_show.removeAllViews();
                TextView emptyView = holder.getView(R.id.tv_empty);
                // Reads secondBean.size(), so every item needs a non-null secondBean.
                if (item.secondBean.size() == 0){
                    emptyView.setVisibility(View.VISIBLE);
                    wrap_choose_show.setVisibility(View.GONE);
                }else {
                    emptyView.setVisibility(View.GONE);
                    wrap_choose_show.setVisibility(View.VISIBLE);
                    for (int j = 0; j < item.secondBean.size(); j++) {
                        // A new chip is built for each value on every bind; no chip views are
                        // reused.
                        TextView text = new TextView(getApplicationContext());
                        text.setBackgroundColor(getResources().getColor(R.color.color_c1));
                        text.setTextSize(14);
                        text.setTextColor(getResources().getColor(R.color.colorWhite));
                        text.setText(item.secondBean.get(j));
                        wrap_choose_show.addView(text);
                    }
                }

            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClientFilterBean bean = (ClientFilterBean) adapter.getData().get(position);
                Intent intent = new Intent(ClientFilterActivity.this,ChooseResultActivity.class);
                intent.putStringArrayListExtra("list",bean.firstBean);
                intent.putExtra("position",position);
                // Request code 1000 is the one onActivityResult checks for.
                startActivityForResult(intent,1000);
            }
        });
        adapter.setNewData(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for request 1000 is applied; cancelling leaves the row as it
        // was.
        if (requestCode == 1000 && resultCode == RESULT_OK){
            // data must be non-null here; a missing position extra falls back to 0, the first row.
            int position = data.getIntExtra("position", 0);
            list.get(position).secondBean = data.getStringArrayListExtra("currentList");
            // Passing the same list again redraws every row with the new selection.
            adapter.setNewData(list);
        }
    }

    @Override
    public ClientFilterPresenter getPresenter() { return new ClientFilterPresenter(); }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ClientFilterActivity.class);
        context.startActivity(intent);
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

    @Override
    public void initData() { }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_client_filter;
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

}
