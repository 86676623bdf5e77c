/*
 * Text view for Ionicons icons: every constructor sets the cached Ionicons typeface, and the
 * setText override turns an icon name such as IconTypeface.PLAY into its glyph string before
 * handing it to the base class.
 */
package com.renlabex.app.android.view.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the Ionicons glyph for an icon name passed in as text.
 */
public class IconicTextView extends TextView {

    public IconicTextView(Context context) {
        super(context);
        init(context, null);
    }

    public IconicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IconicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setTypeface(IconTypeface.getIconic(context));
    }

    @Override
    public void setText(@IconTypeface.Icon CharSequence text, BufferType type) {
        // Same lookup as FontAwesomeTextView uses; a null text is passed on untouched, and an
        // unknown name turns into null.
        text = (text != null) ? IconTypeface.getUnicode(text.toString()) : text;
        super.setText(text, type);
    }
}
