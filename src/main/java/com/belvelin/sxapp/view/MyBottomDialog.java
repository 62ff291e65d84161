/*
 * A dialog in the CustomDialog style that shows a caller-supplied view pinned to the bottom of the
 * screen. The window is full width, as tall as its content, and uses the trip_mystyle animation.
 * By default it leaves a 5 dp gap at each side, and the three-argument constructor can turn that
 * gap off.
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

public class MyBottomDialog extends Dialog {

    private Context context;
    private boolean isDistance;

    public MyBottomDialog(Context context, View v) {
        super(context, R.style.CustomDialog);
        setContentView(v);
        this.context = context;
        this.isDistance = true;
    }

    public MyBottomDialog(Context context, View v,boolean isDistance) {
        super(context, R.style.CustomDialog);
        setContentView(v);
        this.context = context;
        this.isDistance = isDistance;
    }





    /**
     * Window settings are applied here, when the dialog is first created, after the constructor
     * has set the content and the gap flag.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.trip_mystyle);
        if (isDistance){
            getWindow().getDecorView().setPadding((int) Utils.dip2px(context, 5f), 0, (int) Utils.dip2px(context, 5f), 0);
        }

    }
}
