/*
 * Shows the account tab: an avatar, a login link or masked phone number, a membership label, a few
 * rows, and a grid of menu items. All of these depend on whether a login token is stored. initView
 * wires the listeners, builds the grid adapter and picks the logged-in or logged-out layout.
 * setShowVisible rebuilds the grid, and setVipStates fills the status label from the stored state
 * code. Account data lives in the D store and is mirrored in userToken and userPhone. Login
 * changes arrive as EventLoginBean events on the main thread, and a pull to refresh fetches the
 * state through MinePresenter, which reports back via successData.
 */
package com.belvelin.sxapp.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belvelin.sxapp.MainActivity;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.activity.AboutUsActivity;
import com.belvelin.sxapp.activity.AgreementActivity;
import com.belvelin.sxapp.activity.BannerWebViewActivity;
import com.belvelin.sxapp.activity.ClearSecondActivity;
import com.belvelin.sxapp.activity.DynamicCodeActivity;
import com.belvelin.sxapp.activity.ForgetPwdActivity;
import com.belvelin.sxapp.activity.LoginActivity;
import com.belvelin.sxapp.activity.MineScListActivity;
import com.belvelin.sxapp.activity.PayOrderActivity;
import com.belvelin.sxapp.activity.RegisterActivity;
import com.belvelin.sxapp.activity.ResetPwdActivity;
import com.belvelin.sxapp.activity.SubsciptionActivity2;
import com.belvelin.sxapp.activity.SubscriptionActivity;
import com.belvelin.sxapp.activity.TuiSongSettingActivity;
import com.belvelin.sxapp.adapter.BaseAdapter;
import com.belvelin.sxapp.adapter.ViewHolder;
import com.belvelin.sxapp.baseView.BaseFragment;
import com.belvelin.sxapp.bean.EventLoginBean;
import com.belvelin.sxapp.bean.MineRcyBean;
import com.belvelin.sxapp.bean.RCityBean;
import com.belvelin.sxapp.bean.UserBean;
import com.belvelin.sxapp.dialog.MineChooseImgeDialog;
import com.belvelin.sxapp.presenter.MinePresenter;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.MineSPUtils;
import com.belvelin.sxapp.util.MyJpushTagUtil;
import com.belvelin.sxapp.view.MyBottomDialog;
import com.belvelin.sxapp.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is the click listener for the fixed header and row views. Grid items go through the
 * adapter's item listener instead.
 */
public class MineFragment extends BaseFragment<MainActivity, MinePresenter> implements View.OnClickListener {

    @BindView(R.id.cv_head)
    RoundedImageView cvHead;

    @BindView(R.id.login_register)
    TextView loginRegister;

    @BindView(R.id.rcy_item)
    MyRecyclerView rcy_item;

    @BindView(R.id.cardView)
    CardView cardView;
    /**
     * Backing list for the grid. setShowVisible clears it and refills it in place, then hands it
     * to the adapter again.
     */
    private List<MineRcyBean> currentList;
    /**
     * Cached copies of the stored token and phone; an empty token means logged out. Every login
     * check in this class reads these copies, which are refreshed only in initView and on login
     * event "1".
     */
    private String userToken, userPhone;
    private BaseAdapter mAdapter;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    @BindView(R.id.user_tuisong)
    LinearLayout userTuisong;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_order)
    LinearLayout tv_order;

    @BindView(R.id.user_shoucang)
    LinearLayout userShoucang;

    @BindView(R.id.user_tuisong_setting)
    LinearLayout user_tuisong_setting;
    /**
     * Fields, so that each new logout dialog can dismiss the previous one and its buttons can
     * close whichever dialog is current.
     */
    private MineChooseImgeDialog mineChooseImgeDialog;
    private MyBottomDialog bottomDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        // Created before anything else, because setShowVisible at the end of this method clears
        // and refills it.
        currentList = new ArrayList<>();
        // Registered here and unregistered in onDestroy. This is needed for the login and logout
        // events that onGetMessage handles, including the one this fragment posts itself on
        // logout.
        EventBus.getDefault().register(this);
        userToken = D.getInstance(getContext()).getString("req_token", "");
        userPhone = D.getInstance(getContext()).getString("phone", "");

        cvHead.setOnClickListener(this);
        loginRegister.setOnClickListener(this);
        userShoucang.setOnClickListener(this);
        userTuisong.setOnClickListener(this);
        tv_order.setOnClickListener(this);
        user_tuisong_setting.setOnClickListener(this);
        tv_register.setOnClickListener(this);


        // The chosen drawable id is shown and saved under headerResource. updateHeader later reads
        // it back and accepts only the two header drawables.
        mineChooseImgeDialog = new MineChooseImgeDialog(mActivity);
        mineChooseImgeDialog.setConfirmClick(new MineChooseImgeDialog.ConfirmClick() {
            @Override
            public void onCancelClick() {

            }

            @Override
            public void onClick(int headerId) {
                cvHead.setImageResource(headerId);
                MineSPUtils.getInstance().put("headerResource", headerId);
            }
        });

        rcy_item.setLayoutManager(new GridLayoutManager(mActivity, 4));
        (mAdapter = new BaseAdapter<MineRcyBean>(R.layout.mine_rcy_item, null, rcy_item, false) {
            @Override
            public void bind(ViewHolder holder, MineRcyBean obj) {
                holder.setImageResource(R.id.image_view, obj.imageResource).setText(R.id.tv_name, obj.name);
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatch is by display text, so each label here must match exactly the text set
                // in setShowVisible. An item whose label matches none of these does nothing when
                // tapped.
                MineRcyBean mineRcyBean = (MineRcyBean) adapter.getData().get(position);
                if ("退出登录".equals(mineRcyBean.name)) {
                    showBottomDialog();
                } else if ("修改密码".equals(mineRcyBean.name)) {
                    Intent intent = new Intent(getContext(), ResetPwdActivity.class);
                    getContext().startActivity(intent);
                } else if ("设置密码".equals(mineRcyBean.name)) {
                    ForgetPwdActivity.startActivity(getContext(), "3", "设置密码");
                } else if ("隐私协议".equals(mineRcyBean.name)) {
                    AgreementActivity.startActivity(getContext(), "隐私协议", "http://www.company.example/website/provice.html");
                } else if ("用户协议".equals(mineRcyBean.name)) {
                    AgreementActivity.startActivity(getContext(), "用户协议", "http://www.company.example/website/lisence.html");
                } else if ("关于我们".equals(mineRcyBean.name)) {
                    AboutUsActivity.startActivity(getContext());
                } else if ("注销用户".equals(mineRcyBean.name)) {
                    ClearSecondActivity.startActivity(mActivity);
                } else if ("PDP".equals(mineRcyBean.name)) {
                    DynamicCodeActivity.startActivity(getContext());
                } else if ("邀请推广".equals(mineRcyBean.name)) {
                    BannerWebViewActivity.startActivitys(mActivity, "邀请推广", "https://app.company.example/promote?token=" + userToken, true);
                } else if ("推送设置".equals(mineRcyBean.name)) {
                    TuiSongSettingActivity.startActivity(mActivity);
                }
            }
        });
        rcy_item.setAdapter(mAdapter);

        // Only pull-down refresh is used. It asks the presenter for the membership state, and
        // successData ends the refresh and redraws the label.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // With no token nothing is sent. Refresh is disabled in that state anyway (see
                // below), so this branch is not normally reached.
                if (!TextUtils.isEmpty(userToken)) {
                    // The request body is the JSON form of a bean built from the token alone.
                    RCityBean rCityBean = new RCityBean(userToken);
                    String jsonString = new Gson().toJson(rCityBean);
                    mPresenter.getVipState(jsonString);
                }
            }
        });

        // An empty token selects the logged-out layout. onGetMessage repeats the same split for
        // event "1".
        if (TextUtils.isEmpty(userToken)) {
            setShowVisible(View.GONE);
            smartRefreshLayout.setEnableRefresh(false);
            loginRegister.setText(mActivity.getResources().getString(R.string.login_mine));
            tv_register.setVisibility(View.VISIBLE);
            cvHead.setImageResource(R.mipmap.mine_no_login);
        } else {
            setShowVisible(View.VISIBLE);
            smartRefreshLayout.setEnableRefresh(true);
            updateHeader();
        }
    }

    public void updateHeader() {
        // Any stored value other than the two header drawables, including a missing one, falls
        // back to the male header.
        int headerResource = MineSPUtils.getInstance().getInt("headerResource");
        if (R.mipmap.mine_header_man == headerResource || R.mipmap.mine_header_woman == headerResource) {
            cvHead.setImageResource(headerResource);
        } else {
            cvHead.setImageResource(R.mipmap.mine_header_man);
        }
    }

    /**
     * Shows or hides the logged-in views and rebuilds the grid to match. Only VISIBLE and GONE
     * select extra items; any other value gets neither set and three columns.
     */
    public void setShowVisible(int visiable) {
        // Whether a password is stored decides between the set-password and change-password item.
        String pwd = D.getInstance(getContext()).getString("pwd", "");
        userShoucang.setVisibility(visiable);
        cardView.setVisibility(visiable);
        tvStatus.setVisibility(visiable);
        userTuisong.setVisibility(visiable);
        tv_order.setVisibility(visiable);
        // Clearing first means repeated calls replace the grid contents instead of appending
        // duplicates.
        currentList.clear();
        if (visiable == View.VISIBLE) {
            currentList.add(new MineRcyBean(R.mipmap.ming_update_pwd2, TextUtils.isEmpty(pwd) ? "设置密码" : "修改密码"));
        }
        currentList.add(new MineRcyBean(R.mipmap.mine_yhxy, "用户协议"));
        currentList.add(new MineRcyBean(R.mipmap.mine_ysxy, "隐私协议"));
        currentList.add(new MineRcyBean(R.mipmap.mine_about_us, "关于我们"));

        // Push settings appears in the grid only when logged out. When logged in, the separate
        // user_tuisong_setting row is shown instead.
        if (View.GONE == visiable) {
            currentList.add(new MineRcyBean(R.mipmap.mine_subscri, "推送设置"));
        }
        if (visiable == View.VISIBLE) {
            currentList.add(new MineRcyBean(R.mipmap.mine_zx, "注销用户"));
        }
        // These two items depend on stored flags, independent of login. Logout resets both flags
        // to false.
        if (D.getInstance(getContext()).getBoolean("isOurOwn", false)) {
            currentList.add(new MineRcyBean(R.mipmap.mine_pdp, "PDP"));
        }
        if (D.getInstance(getContext()).getBoolean("isPromoter", false)) {
            currentList.add(new MineRcyBean(R.mipmap.ming_update_pwd, "邀请推广"));
        }

        // Example: logged in with a stored password and neither flag gives change password, user
        // agreement, privacy, about, cancel account and logout. That is six items in four columns,
        // so rows of 4 and 2. Logged out with neither flag gives four items in three columns.
        int spanCount = visiable == View.VISIBLE ? 4 : 3;
        // Logout is added after everything else, so it is always the last grid item.
        if (visiable == View.VISIBLE) {
            currentList.add(new MineRcyBean(R.mipmap.mine_logout, "退出登录"));
        }
        // A new layout manager is needed to change the column count. The adapter is set again so
        // the grid is laid out with it.
        rcy_item.setLayoutManager(new GridLayoutManager(mActivity, spanCount));
        rcy_item.setAdapter(mAdapter);
        mAdapter.setNewData(currentList);

        user_tuisong_setting.setVisibility(visiable);

        // Only the logged-in state needs the membership label and the masked phone.
        if (visiable == View.VISIBLE) {
            setVipStates();
        }
    }

    public void setVipStates() {
        // Maps the stored state code to its label; any code not listed leaves the label empty.
        // Codes 1001 and 1007 share the same visitor label.
        String state = D.getInstance(getContext()).getString("state", "");
        String stateStr;
        if (state.equals("1000")) {
            stateStr = "至尊Vip";
        } else if (state.equals("1010")) {
            stateStr = "高级Vip";
        } else if (state.equals("1011")) {
            stateStr = "尊享Vip";
        } else if (state.equals("1012")) {
            stateStr = "入门Vip";
        } else if (state.equals("1013")) {
            stateStr = "中级Vip";
        } else if (state.equals("1014")) {
            stateStr = "进阶Vip";
        } else if (state.equals("1015")) {
            stateStr = "大王Vip";
        } else if ("1016".equals(state)) {
            stateStr = "行情Vip";
        } else if (state.equals("2000")) {
            stateStr = "试用会员";
        } else if (state.equals("1001")) {
            stateStr = "普通游客";
        } else if (state.equals("1003")) {
            stateStr = "正式到期";
        } else if (state.equals("1007")) {
            stateStr = "普通游客";
        } else if (state.equals("1008")) {
            stateStr = "试用到期";
        } else if (state.equals("1009")) {
            stateStr = "体验VIP";
        } else if (state.equals("1016")) {
            stateStr = "行情Vip";
        } else if (state.equals("1019")) {
            stateStr = "三元VIP";
        } else {
            stateStr = "";
        }

        tvStatus.setText(stateStr);
        // Masks the middle four digits of an 11-character number. For example, "12345678901"
        // becomes "123****8901". Other lengths leave the login text and register link as they
        // were.
        if (userPhone.length() == 11) {
            loginRegister.setText(userPhone.substring(0, 3) + "****" + userPhone.substring(7, 11));
            tv_register.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public MinePresenter getPresenter() {
        return new MinePresenter();
    }

    /**
     * Inflated afresh each time the logout dialog opens.
     */
    private View dialogView;

    private void showBottomDialog() {
        dialogView = getLayoutInflater().inflate(R.layout.dialog_logout, null);
        TextView tvLogout = dialogView.findViewById(R.id.tv_logout);
        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the push tag and every stored account key, then posts event "1".
                // onGetMessage in this same fragment then finds an empty token and switches to the
                // logged-out layout.
                MyJpushTagUtil.settingTag(getContext(), MyJpushTagUtil.TYPE_LOGOUT);
                D.getInstance(getContext()).putString("id", "");
                D.getInstance(getContext()).putString("pwd", "");
                D.getInstance(getContext()).putString("name", "");
                D.getInstance(getContext()).putString("phone", "");
                D.getInstance(getContext()).putString("req_token", "");
                D.getInstance(getContext()).putString("state", "");
                D.getInstance(getContext()).putBoolean("isOurOwn", false);
                D.getInstance(getContext()).putBoolean("isPromoter", false);
                EventBus.getDefault().post(EventLoginBean.getInstance("1"));
                bottomDialog.dismiss();
            }
        });
        View btnCancel = dialogView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        // Dismisses any earlier dialog first, so at most one dialog from here is open at a time.
        if (bottomDialog != null) {
            bottomDialog.dismiss();
            bottomDialog = null;
        }

        bottomDialog = new MyBottomDialog(getContext(), dialogView);
        bottomDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventLoginBean eventLoginBean) {
        // Event "1" rereads the token and phone from storage and picks the layout by whether the
        // token is empty. This fragment posts it on logout.
        if (eventLoginBean.message.equals("1")) {
            userToken = D.getInstance(getContext()).getString("req_token", "");
            userPhone = D.getInstance(getContext()).getString("phone", "");
            D.getInstance(getContext()).getBoolean("isOurOwn", false);
            if (TextUtils.isEmpty(userToken)) {
                setShowVisible(View.GONE);
                cvHead.setImageResource(R.mipmap.mine_no_login);
                loginRegister.setText(mActivity.getResources().getString(R.string.login_mine));
                tv_register.setVisibility(View.VISIBLE);
                smartRefreshLayout.setEnableRefresh(false);
            } else {
                setShowVisible(View.VISIBLE);
                smartRefreshLayout.setEnableRefresh(true);
                updateHeader();
            }
        } else if (eventLoginBean.message.equals("2")) {
            setShowVisible(View.VISIBLE);
            smartRefreshLayout.setEnableRefresh(true);
            updateHeader();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // TextUtils.isEmpty treats null as empty, so a call before initView has set userToken
            // does nothing.
            if (!TextUtils.isEmpty(userToken)) {
                setVipStates();
            }
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(false).init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cv_head:
                // The avatar opens login when logged out and the avatar chooser when logged in.
                if (TextUtils.isEmpty(userToken)) {
                    LoginActivity.startLoginActivity(getContext());
                } else {
                    mineChooseImgeDialog.showDialog();
                }
                break;
            case R.id.login_register:
                // When logged in this view shows the masked phone, and taps are ignored.
                if (TextUtils.isEmpty(userToken)) {
                    LoginActivity.startLoginActivity(getContext());
                }
                break;
            // These rows are hidden while logged out, so in practice they are reached only with a
            // stored token.
            case R.id.tv_order:
                PayOrderActivity.startActivity(mActivity);
                break;
            case R.id.tv_register:
                Intent intent = new Intent(mActivity, RegisterActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.user_shoucang:
                MineScListActivity.startActivity(getContext());
                break;
            case R.id.user_tuisong:
                SubscriptionActivity.startActivity(getContext());
                break;
            case R.id.user_tuisong_setting:
                SubsciptionActivity2.startActivity(getContext());
                break;
        }
    }

    public void successData(UserBean userBean) {
        // Ends the refresh animation first, so it stops whether or not a token is held.
        smartRefreshLayout.finishRefresh();
        // String concatenation stores the state as text. For example, 1010 becomes "1010", which
        // setVipStates shows as the advanced VIP label.
        D.getInstance(getContext()).putString("state", userBean.state + "");
        if (!TextUtils.isEmpty(userToken)) {
            setVipStates();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so a destroyed fragment no longer receives
        // login events.
        EventBus.getDefault().unregister(this);
    }
}
