/*
 * Text view that sets the shared Open Sans Semibold typeface, fetched through getMedium, in each
 * of its three constructors, so every instance reuses one font loaded from the assets on first
 * use.
 */
package com.renlabex.app.android.view.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A plain Open Sans Semibold.
 */
public class MediumTextView extends TextView {

    public MediumTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(OpenSansTypeface.getMedium(context));
    }

    public MediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(OpenSansTypeface.getMedium(context));
    }

    public MediumTextView(Context context)  {
        super(context);
        setTypeface(OpenSansTypeface.getMedium(context));
    }
}
