/*
 * Shows a new MyPopDialog on every call with the given title and content. No state is kept between
 * calls, and nothing reports back when it closes.
 */
package com.belvelin.sxapp.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.view.MyPopDialog;

/**
 * 公式计算的结果弹框：标题加结果，确定关闭。
 */
public class MathDialog {
    private Context context;

    public MathDialog(Context context) {
        this.context = context;
    }

    public void showDialog(String title, String content) {
        View viewDialog = View.inflate(context, R.layout.dialog_math, null);
        final MyPopDialog dialog = new MyPopDialog(context, viewDialog);
        TextView mTvTitle = viewDialog.findViewById(R.id.tv_title);
        TextView mTvContent = viewDialog.findViewById(R.id.tv_content);
        TextView mConfirmBtn = viewDialog.findViewById(R.id.btn_confirm);
        mTvTitle.setText(title);
        mTvContent.setText(content);
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 确定 only closes the dialog; there is no callback.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
