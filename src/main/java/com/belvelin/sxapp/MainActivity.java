/*
 * Hosts the app's main screen. Four bottom tabs each have one fragment in the fl_content
 * container, created the first time it is needed; the selected fragment is shown and the rest are
 * hidden. initView collects the bound tab views into tabs and registers this activity as their
 * click listener. onClick maps each tab id to an index for setTabSelection. initData opens tab 0
 * and then, until the agreement flag is set, asks for consent and finishes the activity on cancel.
 */
package com.belvelin.sxapp;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.fragment.HomeFragment;
import com.belvelin.sxapp.fragment.MineFragment;
import com.belvelin.sxapp.fragment.PublishFragment;
import com.belvelin.sxapp.fragment.SecondFragment;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.DialogUtil;

/**
 * 主页：底部四个标签（首页、行情、发布、我的），各自显示或隐藏自己的Fragment。
 */
public class MainActivity extends BaseActivity<BasePresenter> implements View.OnClickListener {
    @BindView(R.id.tv_tab_home)
    TextView tvTabHome;
    @BindView(R.id.tv_tab_quotes)
    TextView tvTabQuotes;
    @BindView(R.id.tv_tab_publish)
    TextView tvTabPublish;
    @BindView(R.id.tv_tab_mine)
    TextView tvTabMine;

    /** D 中记录用户已同意隐私政策的键 */
    private static final String AGREED_PRIVACY = "agreedPrivacy";

    /**
     * Tab views in index order 0 to 3, matching the fragments slots and the indices used by
     * createFragment and onClick; null until initView runs.
     */
    private TextView[] tabs;
    /**
     * One slot per tab, filled the first time that tab is selected and reused afterwards, so a
     * tab's fragment keeps its state while hidden.
     */
    private final Fragment[] fragments = new Fragment[4];
    /**
     * Index of the visible tab; -1 means nothing is shown yet, so the first selection has no
     * fragment to hide.
     */
    private int current = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        tabs = new TextView[]{tvTabHome, tvTabQuotes, tvTabPublish, tvTabMine};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return new BasePresenter();
    }

    @Override
    public void initData() {
        // Needs tabs from initView, otherwise the loop in setTabSelection has no array to walk.
        setTabSelection(0);
        // 首次启动：用户同意隐私政策前每次都弹出，取消则退出
        if (!D.getInstance(this).getBoolean(AGREED_PRIVACY, false)) {
            new DialogUtil(this).showDialogAgreement(new DialogUtil.ConfirmClick() {
                @Override
                public void onClick() {
                    D.getInstance(MainActivity.this).putBoolean(AGREED_PRIVACY, true);
                }

                @Override
                public void onCancelClick() {
                    finish();
                }
            });
        }
    }

    /**
     * 标签的Fragment。
     */
    private Fragment createFragment(int index) {
        // Any index other than 0, 1 or 2 yields a MineFragment, so index 3 and out-of-range values
        // both land there.
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new SecondFragment();
            case 2:
                return new PublishFragment();
            default:
                return new MineFragment();
        }
    }

    /**
     * Index must be 0 to 3, the length of fragments. Only the chosen tab is highlighted, then its
     * fragment is shown: going from tab 0 to tab 2 the first time, fragment 2 is added hidden, one
     * transaction then hides fragment 0 and shows fragment 2, and current becomes 2. Reselecting
     * the current tab hides and shows the same fragment in one transaction, which leaves it
     * visible.
     */
    public void setTabSelection(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.color_c1 : R.color.color_33));
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            // commitNow applies the add synchronously, so the fragment is attached before the next
            // transaction shows it; adding it hidden keeps every unselected fragment hidden.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragments[index]).hide(fragments[index]).commitNow();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        transaction.show(fragments[index]).commitNow();
        current = index;
    }

    @Override
    public void onClick(View view) {
        // Clicks from views other than the four tabs match no case and do nothing.
        switch (view.getId()) {
            case R.id.tv_tab_home:
                setTabSelection(0);
                break;
            case R.id.tv_tab_quotes:
                setTabSelection(1);
                break;
            case R.id.tv_tab_publish:
                setTabSelection(2);
                break;
            case R.id.tv_tab_mine:
                setTabSelection(3);
                break;
        }
    }
}
