/*
 * Text view that sets the shared Open Sans Light typeface in each of its three constructors, after
 * the base constructor, so every instance draws with one cached font loaded from the assets on
 * first use.
 */
package com.renlabex.app.android.view.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A plain Open Sans light.
 */
public class LightTextView extends TextView {

    public LightTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(OpenSansTypeface.getLight(context));
    }

    public LightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(OpenSansTypeface.getLight(context));
    }

    public LightTextView(Context context)  {
        super(context);
        setTypeface(OpenSansTypeface.getLight(context));
    }
}
