/*
 * Line-height span that rescales a line's font metrics so that descent minus ascent equals mHeight
 * pixels, while keeping the descent's share of the line.
 */
package renlabex.ui;

import android.graphics.Paint;
import android.os.Parcel;
import android.text.style.LineHeightSpan;

public final class CustomLineHeightSpan implements LineHeightSpan {
    public final int mHeight;

    public CustomLineHeightSpan(int height) {
        mHeight = height;
    }

    /**
     * Rebuilds the span from a Parcel by reading the single int height.
     */
    public CustomLineHeightSpan(Parcel source) {
        mHeight = source.readInt();
    }

    public int getHeight() {
        return mHeight;
    }

    @Override
    public void chooseHeight(
        CharSequence text,
        int start,
        int end,
        int spanstartv,
        int v,
        Paint.FontMetricsInt fm
    ) {
        final int ourHeight = fm.descent - fm.ascent;
        // Skips lines with zero or negative metric height, which would otherwise divide by zero
        // below.
        if (ourHeight <= 0) {
            return;
        }

        // With ascent -20, descent 5 and mHeight 50, the factor is 2, giving descent 10 and ascent
        // -40.
        final float factor = mHeight * 1.0f / ourHeight;

        fm.descent = Math.round(fm.descent * factor);
        fm.ascent = fm.descent - mHeight;
    }
}
