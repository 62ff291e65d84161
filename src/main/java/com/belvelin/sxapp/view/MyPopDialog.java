/*
 * A centred dialog in the CustomDialog style that shows a caller-supplied view with 20 dp side
 * padding and the trip_mystyle animation. Its isUpdate flag is off unless the three-argument
 * constructor sets it. The flag switches between a content-height window and a full-height window
 * with vertical padding.
 */
package com.belvelin.sxapp.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.belvelin.sxapp.R;
import com.belvelin.sxapp.util.Utils;

public class MyPopDialog extends Dialog {

    private Context context;
    private boolean isUpdate = false;

    public MyPopDialog(Context context, View v) {
        super(context, R.style.CustomDialog);
        setContentView(v);
        this.context = context;
    }

    public MyPopDialog(Context context, View v, boolean isUpdate) {
        super(context, R.style.CustomDialog);
        setContentView(v);
        this.context = context;
        this.isUpdate = isUpdate;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!isUpdate) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }else {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.trip_mystyle);
        // Vertical padding is 50 raw pixels, not dp, at top and bottom, but only when isUpdate is
        // set. Otherwise it is 0.
        getWindow().getDecorView().setPadding((int) Utils.dip2px(context, 20f),!isUpdate?0:50, (int) Utils.dip2px(context, 20f), isUpdate?50:0);
    }
}
