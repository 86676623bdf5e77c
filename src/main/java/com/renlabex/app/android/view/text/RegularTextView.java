/*
 * Text view that sets the shared Open Sans Regular typeface in each of its three constructors;
 * WarningTextView extends it, so warning text also uses this font around its icon.
 */
package com.renlabex.app.android.view.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A plain Open Sans.
 */
public class RegularTextView extends TextView {

    public RegularTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(OpenSansTypeface.getRegular(context));
    }

    public RegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(OpenSansTypeface.getRegular(context));
    }

    public RegularTextView(Context context)  {
        super(context);
        setTypeface(OpenSansTypeface.getRegular(context));
    }
}
