package com.belvelin.sxapp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 将Base64编码的图片横向排列绘制的视图控件
 */
public class CCodeView extends View {

    private String TAG = "CCodeView";
    private List<Bitmap> bitmaps = new ArrayList<>();//集合
    private Paint paint = new Paint();//画笔

    /**
     * Replaces all bitmaps. Null or empty input empties the list without asking for a redraw, so
     * the old bitmaps stay on screen until the next draw. Entries that decode to no bitmap are
     * skipped. An exception stops the loop but keeps the bitmaps already decoded, and
     * the view still redraws.
     */
    public void refreshBitmaps(List<String> src) {
        bitmaps.clear();
        if (src == null || src.isEmpty()) {
            return;
        }
        try {
            for (String line : src) {
                Log.i(TAG, ">>>>>>>>> " + line);
                byte[] bitmapBytes = Base64.decode(line, Base64.DEFAULT);
                Bitmap codeBitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
                if (codeBitmap != null) {
                    bitmaps.add(codeBitmap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        invalidate();
    }

    public CCodeView(Context context) {
        super(context);
    }

    public CCodeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CCodeView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public CCodeView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmaps.isEmpty()) {
            return;
        }

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        paint.setAntiAlias(true);

        int totalWidth = 0;
        for (Bitmap bitmap : bitmaps) {
            // Bitmaps shorter than the view keep their natural size. Taller ones scale to the view
            // height, keeping their aspect ratio, so 200x100 in a 50 px high view becomes 100
            // wide.
            int bitmapWidth = bitmap.getHeight() < viewHeight ? bitmap.getWidth() : (int) (bitmap.getWidth() / (float) bitmap.getHeight() * viewHeight);
            totalWidth += bitmapWidth;
        }

        //区域距离左侧的起点 /或者默认区域居中
        int left = 0;
        float scale = 1;
        // If the row fits, it is centered horizontally. Otherwise the height cap shrinks by
        // viewWidth/totalWidth, so 300 against 600 halves it.
        if (totalWidth <= viewWidth) {
            left = (viewWidth - totalWidth) / 2;
        } else {
            //总宽度超出时按比例缩小绘制高度
            viewHeight = (int) (viewWidth / (float) totalWidth * viewHeight);
            scale = viewWidth / (float) totalWidth;
        }
        for (Bitmap bitmap : bitmaps) {
            // Recomputed against the possibly reduced height, every bitmap shrunk by the same
            // scale, so the row fits the width. Every bitmap is drawn top-aligned.
            int bitmapHeight = bitmap.getHeight() * scale < viewHeight ? (int) (bitmap.getHeight() * scale) : viewHeight;
            int bitmapWidth = bitmap.getHeight() * scale < viewHeight ? (int) (bitmap.getWidth() * scale) : (int) (bitmap.getWidth() / (float) bitmap.getHeight() * viewHeight);
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(left, 0, bitmapWidth + left, bitmapHeight), paint);
            left += bitmapWidth;
        }
    }
}
