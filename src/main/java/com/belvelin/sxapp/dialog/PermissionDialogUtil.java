/*
 * Builds a new MyPopDialog on each showDialog with the caller's message and keeps nothing between
 * calls. It does not open settings or ask for the permission again itself; it only reports which
 * button was tapped. Each button dismisses first and then calls back if a ConfirmClick was given,
 * so a null one leaves the buttons just closing the dialog.
 */
package com.belvelin.sxapp.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.view.MyPopDialog;

/**
 * 权限提示框: tells why a refused permission is needed. Its left button (去设置) calls
 * onCancelClick, where the caller opens the system settings; the right one (暂不开启) calls onClick.
 * Both close the dialog.
 */
public class PermissionDialogUtil {

    private Context context;

    public PermissionDialogUtil(Context context) {
        this.context = context;
    }

    public void showDialog(final ConfirmClick confirmClick, String content) {
        View viewDialog = View.inflate(context, R.layout.dialog_permission, null);
        final MyPopDialog dialog = new MyPopDialog(context, viewDialog);
        // Outside taps are ignored, so the message stays until a button is chosen.
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) viewDialog.findViewById(R.id.tv_msg)).setText(content);
        viewDialog.findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (confirmClick != null) {
                    confirmClick.onCancelClick();
                }
            }
        });
        viewDialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (confirmClick != null) {
                    confirmClick.onClick();
                }
            }
        });
        dialog.show();
    }

    public interface ConfirmClick {
        /**
         * 暂不开启
         */
        void onClick();

        /**
         * 去设置
         */
        void onCancelClick();
    }
}
