/*
 * Base for activities paired with a presenter. onCreate builds the screen in a fixed order (theme,
 * layout, view binding, dialog, presenter attach, bars, then the subclass's initView and initData)
 * and adds the activity to a shared stack. onDestroy detaches the presenter and cancels its
 * requests. showLoading and hideLoading count open requests, so one progress dialog stays up until
 * the last one ends. logOut wipes the stored login fields and posts a login event.
 */
package com.belvelin.sxapp.baseView;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.EventLoginBean;
import com.belvelin.sxapp.util.ActivityUtils;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.MyJpushTagUtil;
import com.belvelin.sxapp.util.MyProgressDialog;
import com.belvelin.sxapp.util.StatusBarHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements BaseView {

    private int mRequestCount;

    public T mPresenter;
    public BaseActivity<T> mActivity;

    private MyProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the inflated views
        // pick it up.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mProgressDialog = new MyProgressDialog(this);
        mActivity = this;
        mPresenter = getPresenter();
        // getPresenter must return a non-null presenter; it is attached before initView and
        // initData so both can already start requests.
        mPresenter.attachView(this, this);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        //设置状态栏文字为深色
        StatusBarHelper.statusBarTextDark(this);
        initView();
        initData();
        // 添加Activity到堆栈
        ActivityUtils.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void initImmersionBar() {
        ImmersionBar.with(this).navigationBarColor(R.color.colorWhite).init();
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();

        // Cancels the requests that MyJsonCallBack tagged with this presenter.
        mPresenter.cancelRequest();

        if (isImmersionBarEnabled()) {
            ImmersionBar.with(this).destroy();
        }
    }


    @Override
    public void showLoading() {
        // Example: two requests start, so the count goes to 1 with the dialog shown, then to 2;
        // the first hideLoading drops it to 1, and the second closes the dialog and resets it to
        // 0.
        if (mProgressDialog != null && mRequestCount <= 0) {
            mRequestCount = 1;
            mProgressDialog.showDialog();
        } else {
            mRequestCount++;
        }
    }

    @Override
    public void hideLoading() {
        // Any count at or below 1 closes the dialog and resets to 0, so extra hide calls never
        // push the count negative.
        if (mRequestCount <= 1) {
            mRequestCount = 0;
            mProgressDialog.closeDialog();
        } else {
            mRequestCount--;
        }
    }

    /**
     * 布局Id
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 描述：添加控件事件监听调用.
     */
    public abstract void initView();

    public abstract T getPresenter();

    /**
     * 描述：获取从其他页面传进来的数据 .
     */
    public abstract void initData();


    public void logOut() {
        MyJpushTagUtil.settingTag(this, MyJpushTagUtil.TYPE_LOGOUT);
        // Each login field is overwritten with an empty value or false, not removed.
        D.getInstance(this).putString("id", "");
        D.getInstance(this).putString("name", "");
        D.getInstance(this).putString("pwd", "");
        D.getInstance(this).putString("phone", "");
        D.getInstance(this).putString("req_token", "");
        D.getInstance(this).putString("state", "");
        D.getInstance(this).putBoolean("isOurOwn", false);
        D.getInstance(this).putBoolean("isPromoter", false);
        EventBus.getDefault().post(EventLoginBean.getInstance("1"));
    }

}
