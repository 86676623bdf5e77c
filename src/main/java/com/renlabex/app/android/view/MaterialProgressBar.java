/*
 * A ProgressBar whose indeterminate drawable is a CircularProgressDrawable. The stroke width comes
 * from Dp.getDP(4f), and the color is text_light unless the first MaterialProgressBar styleable
 * attribute overrides it. Every constructor routes through commonInit, so the drawable is always
 * replaced.
 */
package com.renlabex.app.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.renlabex.app.android.R;
import com.renlabex.app.android.utility.Dp;
import com.renlabex.app.android.view.drawable.CircularProgressDrawable;

public class MaterialProgressBar extends ProgressBar {
  public MaterialProgressBar(Context context) {
    super(context);
    commonInit(context, null);
  }

  public MaterialProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    commonInit(context, attrs);
  }

  public MaterialProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    commonInit(context, attrs);
  }

  private void commonInit(Context context, AttributeSet attrs) {
    Resources resources = context.getResources();
    int color = resources.getColor(R.color.text_light);
    float width = Dp.getDP(4f);
    // The one-argument constructor passes null attrs, so it skips the attribute read and keeps the
    // text_light color.
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialProgressBar);
      color = a.getColor(0, color);
      a.recycle();
    }
    setIndeterminateDrawable(new CircularProgressDrawable(color, width));
  }
}
