/*
 * Text view that sets the shared Open Sans Bold typeface in each of its three constructors, right
 * after the base constructor runs, so views built in code and from layout attributes get the same
 * cached font.
 */
package com.renlabex.app.android.view.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A plain Open Sans Bold.
 */
public class BoldTextView extends TextView {

    public BoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(OpenSansTypeface.getBold(context));
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(OpenSansTypeface.getBold(context));
    }

    public BoldTextView(Context context)  {
        super(context);
        setTypeface(OpenSansTypeface.getBold(context));
    }
}
