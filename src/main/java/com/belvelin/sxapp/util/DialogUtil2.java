/*
 * Shows a confirm/cancel message dialog from the dialog_util2 layout and reports button taps
 * through ConfirmClick. Unlike the matching method in DialogUtil, showDialog stores the new dialog
 * in the dialog field, so closeDialog can dismiss it from outside.
 */
package com.belvelin.sxapp.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.view.MyPopDialog;

public class DialogUtil2 {
    private MyPopDialog dialogNotification;
    private View viewNotification;

    private Context context;

    public DialogUtil2(Context context) {
        this.context = context;
    }

    private Dialog dialog;

    /**
     * With a null callback, both buttons only dismiss.
     */
    public void showDialog(String content) {
        showDialog(null, content);
    }


    public void showDialog(final ConfirmClick confirmClick, String content) {
        View viewDialog = View.inflate(context, R.layout.dialog_util2, null);
        final MyPopDialog dialog = new MyPopDialog(context, viewDialog, true);
        // Only the latest dialog is kept. A second showDialog replaces the reference, and the
        // earlier dialog then closes only through its own buttons.
        this.dialog = dialog;
        dialog.setCanceledOnTouchOutside(false);
        TextView mTvContent = viewDialog.findViewById(R.id.tv_msg);
        TextView mConfirmBtn = viewDialog.findViewById(R.id.btn_confirm);
        TextView mCancelBtn = viewDialog.findViewById(R.id.btn_cancel);
        mTvContent.setText(content);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (confirmClick != null) {
                    confirmClick.onCancelClick();
                }
            }
        });
        // The callback runs before dismissal here, while cancel dismisses first and notifies
        // after.
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭弹框
                if (confirmClick != null) {
                    confirmClick.onClick();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public interface ConfirmClick {
        /**
         * 点击提交按钮
         */
        void onClick();

        /**
         * 点击取消按钮
         */
        void onCancelClick();
    }


}
