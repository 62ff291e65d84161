/*
 * Builds styled text piece by piece. The Builder holds the pending piece and its styles, and flush
 * writes them into one SpannableStringBuilder: append calls it for the previous piece and create
 * calls it for the last one. Styles never carry over from one piece to the next.
 */
package com.belvelin.sxapp.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

/**
 * 富文本拼接. getBuilder(text) starts with one piece of text; each append starts a new piece,
 * and the setters style the piece appended last:
 * <pre>
 * SpannableStringUtils.getBuilder("我已阅读和同意").append("《隐私条款》")
 *         .setForegroundColor(color).setClickSpan(span).create();
 * </pre>
 * Click spans only react when the TextView has a LinkMovementMethod.
 */
public class SpannableStringUtils {

    private SpannableStringUtils() {
    }

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {

        private final SpannableStringBuilder builder = new SpannableStringBuilder();

        private CharSequence text;
        /**
         * A separate flag is needed because 0 is itself a valid colour (fully transparent) and
         * cannot mean "unset".
         */
        private boolean hasForegroundColor;
        private int foregroundColor;
        private ClickableSpan clickSpan;

        private Builder(CharSequence text) {
            this.text = text;
        }

        /**
         * Closes the current piece with its styles and starts a new, unstyled one.
         */
        public Builder append(CharSequence text) {
            flush();
            this.text = text;
            return this;
        }

        /**
         * 前景色 of the current piece, a colour value (not a resource id).
         */
        public Builder setForegroundColor(int color) {
            this.foregroundColor = color;
            this.hasForegroundColor = true;
            return this;
        }

        /**
         * Makes the current piece clickable.
         */
        public Builder setClickSpan(ClickableSpan clickSpan) {
            this.clickSpan = clickSpan;
            return this;
        }

        /**
         * Closes the last piece and returns the whole text.
         */
        public SpannableStringBuilder create() {
            flush();
            // The same builder object is returned every time, and appends made after create keep
            // writing into it.
            return builder;
        }

        private void flush() {
            // An empty or null piece adds no text, and its styles are dropped rather than applied
            // to the next piece.
            if (text == null || text.length() == 0) {
                resetStyles();
                return;
            }
            // Spans cover exactly this piece. In the class example, the first piece fills 0 to 7
            // and 《隐私条款》 fills 7 to 13, so its colour and click span start at 7.
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            if (hasForegroundColor) {
                // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge outside the span.
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (clickSpan != null) {
                builder.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            text = null;
            resetStyles();
        }

        private void resetStyles() {
            hasForegroundColor = false;
            foregroundColor = 0;
            clickSpan = null;
        }
    }
}
