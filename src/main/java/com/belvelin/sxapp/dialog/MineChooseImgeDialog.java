/*
 * Unlike the other dialogs here, it keeps its MyBottomDialog, built on the first showDialog, and
 * is itself the click listener for its three views. The ConfirmClick can be set or replaced at any
 * time before a tap, because onClick reads the field only when the tap comes; with none set, a tap
 * only closes the sheet.
 */
package com.belvelin.sxapp.dialog;

import android.content.Context;
import android.view.View;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.view.MyBottomDialog;

/**
 * 我的页面选择头像：底部弹框，两张内置头像（男 R.mipmap.mine_header_man、女
 * R.mipmap.mine_header_woman）和取消。选中的头像以图片资源 id 交给 ConfirmClick.onClick。
 */
public class MineChooseImgeDialog implements View.OnClickListener {
    private Context context;
    private ConfirmClick confirmClick;
    private MyBottomDialog dialog;

    public MineChooseImgeDialog(Context context) {
        this.context = context;
    }

    public void setConfirmClick(ConfirmClick confirmClick) {
        this.confirmClick = confirmClick;
    }

    /**
     * 弹框第一次显示时创建，之后复用。
     */
    public void showDialog() {
        if (dialog == null) {
            View viewDialog = View.inflate(context, R.layout.dialog_mine_choose_img, null);
            viewDialog.findViewById(R.id.ll_header_man).setOnClickListener(this);
            viewDialog.findViewById(R.id.ll_header_woman).setOnClickListener(this);
            viewDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
            dialog = new MyBottomDialog(context, viewDialog);
        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Every tap closes the sheet first, even when no listener is set.
        dialog.dismiss();
        if (confirmClick == null) {
            return;
        }
        // Any other id, which here can only be tv_cancel, counts as cancel.
        switch (v.getId()) {
            case R.id.ll_header_man:
                confirmClick.onClick(R.mipmap.mine_header_man);
                break;
            case R.id.ll_header_woman:
                confirmClick.onClick(R.mipmap.mine_header_woman);
                break;
            default:
                confirmClick.onCancelClick();
                break;
        }
    }

    public interface ConfirmClick {
        /**
         * @param headerId 选中头像的图片资源 id
         */
        void onClick(int headerId);

        /**
         * 点击取消
         */
        void onCancelClick();
    }
}
