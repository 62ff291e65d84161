/*
 * Shows a confirm/cancel dialog with a text message. When the message contains a fixed service
 * number, tapping the message dials that number through CommonUtil.callPhone. showDialog stores
 * each new dialog in the dialog field so closeDialog can dismiss it later, and button taps are
 * reported through the ConfirmClick interface.
 */
package com.belvelin.sxapp.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.view.MyPopDialog;

public class DialogPhone {
    private MyPopDialog dialogNotification;
    private View viewNotification;

    private Context context;

    public DialogPhone(Context context) {
        this.context = context;
    }

    private Dialog dialog;


    public void showDialog(final ConfirmClick confirmClick, String content) {
        View viewDialog = View.inflate(context, R.layout.dialog_phone, null);
        final MyPopDialog dialog = new MyPopDialog(context, viewDialog, false);
        this.dialog = dialog;
        dialog.setCanceledOnTouchOutside(false);
        TextView mTvContent = viewDialog.findViewById(R.id.tv_content);
        TextView mConfirmBtn = viewDialog.findViewById(R.id.btn_confirm);
        TextView mCancelBtn = viewDialog.findViewById(R.id.btn_cancel);
        mTvContent.setText(content);

        // content must be non-null, because contains is called on it. Text without the number
        // leaves the message plain and not clickable.
        String phone="400-000-0000";
        if(content.contains(phone)){
            mTvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonUtil.callPhone(context,phone);
                }
            });
        }

        // Cancel dismisses first and then notifies. Confirm notifies first and dismisses after, so
        // onClick runs while the dialog is still showing.
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (confirmClick != null) {
                    confirmClick.onCancelClick();
                }
            }
        });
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

    /**
     * Dismisses the dialog from the last showDialog call and clears the field, so a second call
     * does nothing.
     */
    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Passing null for the listener is allowed; both buttons still dismiss the dialog.
     */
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
