/*
 * A ViewGroup that lays its children out as tags flowing left to right, wrapping onto new rows.
 * onMeasure pads and measures every child at its natural size and counts rows to get the height.
 * onLayout then walks the children again with the same width rule, placing each one and shortening
 * the text of any TextView too wide for a row. Both passes space rows by a single child height, so
 * they assume all children share one height.
 */
package com.belvelin.sxapp.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class WrapView extends ViewGroup {

    private static final int PADDING_HOR = 15;//padding值
    private static final int PADDING_VERTICAL = 10;//padding值
    private static final int TEXT_MARGIN_HOR = 20;
    private static final int TEXT_MARGIN_VERTICAL = 20;

    public WrapView(Context context) {
        super(context);
    }

    public WrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Character count kept by the last truncation, worked out anew for each over-wide TextView.
     */
    private int num = 0;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();//获取标签的数量
        int rl = r - l;
        int width = 0;
        int row = 1;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            //measuredWidth 获取的是 view原来的大小
            int childMeasureWidth = childView.getMeasuredWidth();
            //measuredHeight 获取的是 view原来的大小
            int childMesureHeight = childView.getMeasuredHeight();

            int itemWidth = childMeasureWidth + TEXT_MARGIN_HOR;
            width += itemWidth;
            // width is the right edge of the current child. With rl=300, a 100 px child gives
            // width 120 and sits at 20..120. A next child of 150 px makes width 290 > 280, so it
            // starts row 2 at 20..170.
            boolean newLine = width > (rl - TEXT_MARGIN_HOR);
            if (newLine) {
                if (i != 0) {
                    row++;
                } else {
                    // For the first child, width already equals itemWidth, so this only routes it
                    // to the too-wide check without adding a row.
                    itemWidth = width;
                }
                // 单个标签超出一行时截断文字
                if (itemWidth > (rl - TEXT_MARGIN_HOR)) {
                    if (childView instanceof TextView) {
                        TextView tv_item = (TextView) childView;
                        // Scales this text's length by the available width over its measured
                        // width, minus one, and at least 0. 40 chars at 520 px with rl=300 gives
                        // 40*260/520-1=19.
                        num = Math.max(0, tv_item.getText().toString().length() * (rl - 2 * TEXT_MARGIN_HOR) / childMeasureWidth - 1);
                        tv_item.setText(tv_item.getText().toString().substring(0, num) + "...");
                    }
                    // A truncated child is forced to fill the row from 20 to rl - 20, so the next
                    // child always wraps.
                    childMeasureWidth = rl - 2 * TEXT_MARGIN_HOR;
                    width = rl - TEXT_MARGIN_HOR;
                } else {
                    width = itemWidth;
                }
            }
            // Row n spans (h + 20) * n - h to (h + 20) * n, so each row has a 20 px gap above it.
            childView.layout(width - childMeasureWidth, (childMesureHeight + TEXT_MARGIN_VERTICAL) * row - childMesureHeight,
                    width, (childMesureHeight + TEXT_MARGIN_VERTICAL) * row);
        }
    }

    /**
     * Average width of one character of text at the given size: the total measured width divided
     * by the text length. Returns 0 for null or empty text.
     */
    public float getCharacterWidth(String text, float textSize) {
        if (null == text || "".equals(text))
            return 0;
        float width = 0;
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        width = paint.measureText(text);// 得到总体长度
        width = width / text.length();// 每一个字符的长度
        return width;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int childCount = getChildCount();
        int width = 0;
        int height = 0;
        int rows = 1;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // Set on every measure pass, replacing any padding the children had.
            childView.setPadding(PADDING_HOR, PADDING_VERTICAL, PADDING_HOR, PADDING_VERTICAL);
            // A spec of 0 is UNSPECIFIED mode, so each child reports its natural size regardless
            // of this view's width.
            childView.measure(0, 0);
            int measureWidth = childView.getMeasuredWidth();
            int measureHeight = childView.getMeasuredHeight();
            height = measureHeight;

            width += measureWidth + TEXT_MARGIN_HOR;
            boolean newLine = width > (widthSize - TEXT_MARGIN_HOR);
            if (newLine && i != 0) {
                rows++;
                width = measureWidth + TEXT_MARGIN_HOR;
            }
            // Recomputed from scratch for every child, so the result uses the last child's height.
            // Three rows of 40 px give (40 + 20) * 3 = 180, then 200 after the final margin.
            height = (height + TEXT_MARGIN_VERTICAL) * rows;
        }

        //增加最后一个标签的margin间矩
        height += TEXT_MARGIN_VERTICAL;
        setMeasuredDimension(widthSize, height);
    }
}
