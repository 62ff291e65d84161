/*
 * Only the one-argument showAsDropDown is overridden; other show calls keep the height the popup
 * was built with.
 */
package com.belvelin.sxapp.view;

import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A drop-down PopupWindow that reaches from under its anchor to the bottom of the visible screen,
 * whatever height it was built with: the list sits at its top, and the translucent background
 * the callers set (#aa000000) dims the rest of the screen under it.
 */
public class MyPopupWindow extends PopupWindow {

    public MyPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        Rect visibleFrame = new Rect();
        anchor.getWindowVisibleDisplayFrame(visibleFrame);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The space from the anchor's bottom edge to the bottom of the visible frame, which leaves
        // out the area taken by system bars. A frame bottom of 1920 with an anchor at 300 that is
        // 100 high gives 1520.
        int height = visibleFrame.bottom - (location[1] + anchor.getHeight());
        // An anchor at (or below) the bottom leaves no room; the built height is kept then.
        if (height > 0) {
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }
}
