/*
 * Stand-in for the marqueeviewlib's com.marquee.dingrui.marqueeviewlib.MarqueeView, written from
 * this app's callers (HomeFragment's layout and _ViewBinding, which show it and set its text with
 * setContent): a one-line text view whose text scrolls sideways, again and again, while it is
 * wider than the view.
 */
package com.marquee.dingrui.marqueeviewlib;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeView extends TextView {

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
        // a TextView scrolls its marquee only while selected (or focused)
        setSelected(true);
    }

    /** Shows the text, scrolling from its start. */
    public void setContent(String content) {
        setText(content);
    }
}
