/*
 * Activity opened from a notification tap that reads the message payload from the launch intent,
 * shows its fields in a text view and reports the open to JPush. The payload is taken first from
 * the intent's data URI string and otherwise from the JMessageExtra extra. An empty payload or
 * invalid JSON leaves the text view untouched and skips the report. getPushSDKName turns the
 * numeric channel code from the payload into a label used only for display.
 */
package com.belvelin.sxapp.activity;

import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.presenter.HuaWeiOpennPresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaWeiOpenActivity extends BaseActivity<HuaWeiOpennPresenter> {
    private static final String TAG = "OpenClickActivity";
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";

    @BindView(R.id.tv_content)
    TextView mTextView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hua_wei_open;
    }

    @Override
    public void initView() {
        handleOpenClick();
    }

    private void handleOpenClick() {
        Log.d(TAG, "用户点击打开了通知");

        //消息内容是json格式, 按照标准的格式进行解析
        String extra = null;
        if (getIntent().getData() != null) {
            extra = getIntent().getData().toString();
        }
        // The fallback runs only when the data URI gave nothing and the intent carries extras.
        if (TextUtils.isEmpty(extra)&& getIntent().getExtras() != null) {
            extra = getIntent().getExtras().getString("JMessageExtra");
        }
        Log.w(TAG, "msg content is " + extra);

        // An empty payload ends here, so nothing is displayed or reported.
        if (TextUtils.isEmpty(extra)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(extra);

            String msgId = jsonObject.optString(KEY_MSGID);
            // optInt gives 0 for a missing or non-numeric field, so the channel defaults to code
            // 0; the byte cast keeps only the low 8 bits, so 258 becomes 2.
            byte whichPushSDK = (byte)jsonObject.optInt(KEY_WHICH_PUSH_SDK);
            String title = jsonObject.optString(KEY_TITLE);
            String content = jsonObject.optString(KEY_CONTENT);
            String extras = jsonObject.optString(KEY_EXTRAS);

            mTextView.setText("msgId:" + msgId + "\ntitle:" + title
                    + "\ncontent:" + content + "\nextras:" + extras
                    + "\nplatform:" + getPushSDKName(whichPushSDK));

            //上报通知点击事件
            JPushInterface.reportNotificationOpened(this, msgId, whichPushSDK);

        } catch (JSONException e) {
            Log.w(TAG, "parse notification error");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public HuaWeiOpennPresenter getPresenter() {
        return new HuaWeiOpennPresenter();
    }

    /**
     * Codes 0 to 6 and 8 have their own labels; any other value, such as 7 or a negative byte,
     * keeps the default "jpush".
     */
    private String getPushSDKName(byte whichPushSDK) {
        String name = "jpush";
        switch (whichPushSDK) {
            case 0:
                name = "jpush";
                break;
            case 1:
                name = "xiaomi";
                break;
            case 2:
                name = "huawei";
                break;
            case 3:
                name = "meizu";
                break;
            case 4:
                name = "oppo";
                break;
            case 5:
                name = "vivo";
                break;
            case 6:
                name = "asus";
                break;
            case 8:
                name = "fcm";
                break;
        }
        return name;
    }
}
