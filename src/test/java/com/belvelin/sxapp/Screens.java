/*
 * Helpers for screenshots and text dumps. png draws an already laid out view into an ARGB bitmap
 * and saves it. tree walks the hierarchy depth first, writing one line per view and indenting two
 * spaces per level.
 */
package com.belvelin.sxapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Test helper: draw a view tree into a PNG (needs @GraphicsMode(NATIVE)) and describe it as text. */
final class Screens {
    private Screens() {}

    static Bitmap png(View root, File out) throws IOException {
        // The view must already be laid out, since a width or height of 0 makes createBitmap
        // throw.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // getAbsoluteFile comes first, because a bare relative name such as "x.png" has no parent.
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, os)) throw new IOException("PNG encoding failed");
        }
        return bmp;
    }

    static String tree(View v) {
        StringBuilder sb = new StringBuilder();
        tree(v, "", sb);
        return sb.toString();
    }

    private static void tree(View v, String indent, StringBuilder sb) {
        sb.append(indent).append(v.getClass().getSimpleName());
        // ids set in code (not from resources) have no entry name
        if (v.getId() != View.NO_ID) sb.append(" #").append((v.getId() >>> 24) != 0 ? v.getResources().getResourceEntryName(v.getId()) : String.valueOf(v.getId()));
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        // The position is relative to the parent, e.g. " [0,48 720x96]".
        sb.append(String.format(" [%d,%d %dx%d]%n", v.getLeft(), v.getTop(), v.getWidth(), v.getHeight()));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) tree(g.getChildAt(i), indent + "  ", sb);
        }
    }
}
