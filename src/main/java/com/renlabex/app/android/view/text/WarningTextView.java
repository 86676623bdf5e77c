/*
 * Text view in Open Sans Regular that prefixes any text with the Ionicons warning glyph and two
 * spaces. setText and applyWarning call each other once, and the dirtyText flag decides whether a
 * call wraps the text or stores it.
 */
package com.renlabex.app.android.view.text;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renlabex.app.android.RenlabexApp;

/**
 * A custom error TextView that automatically prepends an iconic warning to whatever Strings are passed into it.
 */
public class WarningTextView extends RegularTextView {

    private boolean dirtyText = true;

    public WarningTextView(Context context) {
        super(context);
    }

    public WarningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WarningTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Nested call from applyWarning: store the span as it is and re-arm the flag for the next
        // caller.
        if (!dirtyText) {
            dirtyText = true;
            super.setText(text, type);
        } else {
            applyWarning(text + "");
        }
    }

    /* Private */

    private void applyWarning(String text) {
        dirtyText = false;

        String warning = IconTypeface.getUnicode(IconTypeface.WARNING);
        if (warning == null || "".equals(warning)) {
            return;
        }
        SpannableStringBuilder warningSpan = new SpannableStringBuilder(warning);
        // Only index 0 to 1, the one glyph character, gets the Ionicons span; for example, "Bad
        // input" shows as the glyph, two spaces, then "Bad input" in Open Sans.
        warningSpan.setSpan(new CustomTypefaceSpan(IconTypeface.getIconic(RenlabexApp.getApplication())), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        warningSpan.append("  ").append(text);

        setText(warningSpan);
    }
}
