/*
 * Builds three kinds of modal dialog for the stored context. The first is a call prompt that dials
 * a number on confirm, the second a plain message with confirm and cancel, and the third a privacy
 * agreement whose text holds tappable links. The call prompt is cached in dialogNotification and
 * viewNotification and is rebuilt only when the number changes, while the other dialogs are built
 * fresh on each call. Button taps go back to the caller through ConfirmClick, and the links in the
 * agreement text open AgreementActivity with a page title and URL.
 */
package com.belvelin.sxapp.util;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.activity.AgreementActivity;
import com.belvelin.sxapp.view.MyPopDialog;

public class DialogUtil {
    private MyPopDialog dialogNotification;
    private View viewNotification;

    private Context context;

    public DialogUtil(Context context) {
        this.context = context;
    }

    private Dialog dialog;


    public void showCallPhone(final String callPhoneNum) {
        // The view is built once and reused while the number stays the same; another number
        // builds it anew, so the dialog shows and dials the number of this call.
        if (dialogNotification == null || !((TextView) viewNotification.findViewById(R.id.call_phone_num)).getText().toString().equals(callPhoneNum)) {
            // Rebuilding replaces both cached fields. The listeners below read dialogNotification
            // when tapped, so they dismiss the dialog built here.
            viewNotification = View.inflate(context, R.layout.dialog_call_phone, null);
            TextView tv_call_phone_num = viewNotification.findViewById(R.id.call_phone_num);
            tv_call_phone_num.setText(callPhoneNum);
            TextView tv_no = viewNotification.findViewById(R.id.tv_cancel);
            TextView tv_yes = viewNotification.findViewById(R.id.tv_confirm);
            tv_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogNotification.dismiss();
                }
            });
            tv_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The prompt is dismissed first, then the number captured for this build is
                    // dialed.
                    dialogNotification.dismiss();
                    CommonUtil.callPhone(context, callPhoneNum);
                }
            });

            dialogNotification = new MyPopDialog(context, viewNotification);
            dialogNotification.setCanceledOnTouchOutside(false);
        }
        dialogNotification.show();
    }

    /**
     * With a null callback, both buttons can only dismiss.
     */
    public void showDialog(String content) {
        showDialog(null, content);
    }


    /**
     * Each call inflates a new dialog_util view and dialog. No field keeps a reference to it, so
     * closeDialog does not dismiss it; it closes through its buttons.
     */
    public void showDialog(final ConfirmClick confirmClick, String content) {
        View viewDialog = View.inflate(context, R.layout.dialog_util, null);
        final MyPopDialog dialog = new MyPopDialog(context, viewDialog);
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
        // onClick runs before dismiss, so the dialog is still visible during the callback.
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


    /**
     * Each title appears in the formatted text and is also the search key for placing its link
     * span, so the two must stay identical.
     */
    private String privacy = "《隐私政策》";
    private String userAgree = "《用户协议》";
    private String part3d = "《三方SDK隐私说明》";
    /**
     * The three %s slots are filled in the order privacy policy, user agreement, SDK note.
     */
    private String desc_template = "" +
            "感谢您对本公司的支持!" +
            "本公司非常重视您的个人信息和隐私保护。\n" +
            "为了更好地保障您的个人权益，在您使用我们的产品前， 请务必审慎阅读%s和%s内的所有条款。\n关于三方服务的信息收集，请参阅%s";

    public void showDialogAgreement(final ConfirmClick confirmClick) {
        View viewDialog = View.inflate(context, R.layout.dialog_agreement, null);
        final MyPopDialog dialog = new MyPopDialog(context, viewDialog);
        dialog.setCanceledOnTouchOutside(false);
        TextView mTvContent = viewDialog.findViewById(R.id.tv_msg);
        TextView mConfirmBtn = viewDialog.findViewById(R.id.btn_confirm);
        TextView mCancelBtn = viewDialog.findViewById(R.id.btn_cancel);
        String content = String.format(desc_template, privacy, userAgree, part3d);
        String[][] actions = {
                // 内容、标题、URL
                {privacy, "隐私协议", "http://www.service.example/website/privacy.html"},
                {userAgree, "用户协议", "http://www.service.example/website/license.html"},
                {part3d, "三方SDK", "http://www.service.example/website/sdk.html"}
        };
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(content);
        for (final String[] action : actions) {
            // indexOf finds the first occurrence. For example, a 6-character title found at index
            // 60 gets a span over 60 to 66, and a title missing from the text gets no link.
            int index = content.indexOf(action[0]);
            if (index > -1) {
                ClickableSpan clickSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Links are drawn in color_c2 without an underline, overriding the default
                        // link look that super applies.
                        ds.setColor(context.getResources().getColor(R.color.color_c2));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View view) {
                        // action is a fresh final variable on each loop pass, so each span opens
                        // its own row's title and URL.
                        AgreementActivity.startActivity(context, action[1], action[2]);
                    }
                };
                spannableStringBuilder.setSpan(clickSpan, index, index + action[0].length(), 0);
            }
        }
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        mTvContent.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);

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

}
