/*
 * A RecyclerView that measures itself to the full height of all its rows and turns off its own
 * nested scrolling, so an enclosing scroll container does the scrolling.
 */
package com.belvelin.sxapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView {
    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Shifted right by 2 because MeasureSpec keeps its mode in the top two bits. AT_MOST with
        // this size lets the rows lay out with no practical height cap.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Writes the measured height into the layout params so the parent sees a fixed height.
        layoutParams.height = getMeasuredHeight();
        setNestedScrollingEnabled(false);
    }
}
