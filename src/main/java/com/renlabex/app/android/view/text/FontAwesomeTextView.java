/*
 * Text view for FontAwesome icons: every constructor sets the cached FontAwesome typeface, and the
 * setText override replaces an icon name such as IconTypeface.CLOSE with its glyph string before
 * the base class stores it, so callers pass names rather than code points.
 */
package com.renlabex.app.android.view.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the FontAwesome glyph for an icon name passed in as text.
 */
public class FontAwesomeTextView extends TextView {

    public FontAwesomeTextView(Context context) {
        super(context);
        init(context, null);
    }

    public FontAwesomeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FontAwesomeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setTypeface(IconTypeface.getFontAwesome(context));
    }

    @Override
    public void setText(@IconTypeface.Icon CharSequence text, BufferType type) {
        // getUnicode tries FontAwesome names first, then Ionicons names; a null text is passed on
        // untouched and an unrecognised name becomes null here.
        text = (text != null) ? IconTypeface.getUnicode(text.toString()) : text;
        super.setText(text, type);
    }
}
