/*
 * Builds a new MyPopDialog on each showDialog, puts the caller's content in the message, and wires
 * three buttons. Each button closes the dialog first and then reports to the ConfirmClick if one
 * was given; with a null ConfirmClick the buttons only close it. Tapping outside does nothing, so
 * the message stays until a button is chosen.
 */
package com.belvelin.sxapp.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.view.MyPopDialog;

/**
 * 钢厂推荐详情的提示框：提示文字，下面两个按钮，联系客服（0）和我要报价（1），右上角关闭。
 */
public class GCTJDialog {
    private Context context;

    public GCTJDialog(Context context) {
        this.context = context;
    }

    public void showDialog(final ConfirmClick confirmClick, String content) {
        View viewDialog = View.inflate(context, R.layout.dialog_gctj, null);
        final MyPopDialog dialog = new MyPopDialog(context, viewDialog);
        dialog.setCanceledOnTouchOutside(false);
        TextView mTvContent = viewDialog.findViewById(R.id.tv_msg);
        TextView mCloseBtn = viewDialog.findViewById(R.id.tv_close);
        TextView mCallBtn = viewDialog.findViewById(R.id.btn_call);
        TextView mQuoteBtn = viewDialog.findViewById(R.id.btn_quote);
        mTvContent.setText(content);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the dialog be shown with no listener at all.
                dialog.dismiss();
                if (confirmClick != null) {
                    confirmClick.onCancelClick();
                }
            }
        });
        mCallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (confirmClick != null) {
                    // 0 is passed for btn_call; the caller tells the two choices apart only by
                    // this number.
                    confirmClick.onClick(0);
                }
            }
        });
        mQuoteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (confirmClick != null) {
                    // 1 is passed for btn_quote.
                    confirmClick.onClick(1);
                }
            }
        });
        dialog.show();
    }

    public interface ConfirmClick {
        /**
         * @param which 0 联系客服，1 我要报价
         */
        void onClick(int which);

        /**
         * 点击关闭
         */
        void onCancelClick();
    }
}
