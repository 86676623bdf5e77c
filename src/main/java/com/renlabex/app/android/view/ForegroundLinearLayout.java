/*
 * A LinearLayout that paints a Drawable on top of its children. The drawable comes from the
 * styleable attribute or from setForeground. The overrides keep it matched to the view: bounds
 * follow the measured and changed size, state and hotspot follow the view's, and visibility
 * mirrors setVisibility. draw paints it after super, so it covers the children.
 */
package com.renlabex.app.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.renlabex.app.android.R;

public class ForegroundLinearLayout extends LinearLayout {

  private Drawable foreground;

  public ForegroundLinearLayout(Context context) {
    this(context, null);
  }

  public ForegroundLinearLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ForegroundLinearLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ForegroundLinearLayout);
    // If no typed array comes back, the constructor returns before reading index 0, the first
    // ForegroundLinearLayout attribute.
    if (a == null) return;
    final Drawable d = a.getDrawable(0);
    if (d != null) setForeground(d);
    a.recycle();
  }

  public void setForegroundResource(int resId) {
    setForeground(getContext().getResources().getDrawable(resId));
  }

  @Override public void setForeground(Drawable foreground) {
    // Setting the same instance again skips the callback swap and the relayout.
    if (this.foreground == foreground) return;
    if (this.foreground != null) {
      // Detaching the old drawable and cancelling its scheduled frames stops an outgoing animated
      // drawable from invalidating this view.
      this.foreground.setCallback(null);
      unscheduleDrawable(this.foreground);
    }
    this.foreground = foreground;
    if (foreground != null) {
      // Lets draw() run even when the layout has nothing else to paint. Clearing the foreground
      // turns that skipping back on.
      setWillNotDraw(false);
      foreground.setCallback(this);
      if (foreground.isStateful()) foreground.setState(getDrawableState());
    } else {
      setWillNotDraw(true);
    }
    requestLayout();
    invalidate();
  }

  @Override public Drawable getForeground() {
    return foreground;
  }

  @Override protected boolean verifyDrawable(Drawable who) {
    // Accepting the foreground lets its own invalidations, such as animation frames, redraw this
    // view.
    return super.verifyDrawable(who) || (who == foreground);
  }

  @Override public void jumpDrawablesToCurrentState() {
    super.jumpDrawablesToCurrentState();
    if (foreground != null) foreground.jumpToCurrentState();
  }

  @Override protected void drawableStateChanged() {
    super.drawableStateChanged();
    if (foreground != null && foreground.isStateful()) {
      foreground.setState(getDrawableState());
    }
  }

  @Override protected void onMeasure(int wSpec, int hSpec) {
    super.onMeasure(wSpec, hSpec);
    if (foreground != null) {
      // Covers the full measured area, so a 300x120 layout gets bounds (0, 0, 300, 120).
      foreground.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
      invalidate();
    }
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (foreground != null) {
      foreground.setBounds(0, 0, w, h);
      invalidate();
    }
  }

  @Override public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    // The drawable is hidden for both INVISIBLE and GONE. Passing false for restart keeps a
    // running animation from starting over.
    if (foreground != null) foreground.setVisible(visibility == VISIBLE, false);
  }

  @Override public void drawableHotspotChanged(float x, float y) {
    super.drawableHotspotChanged(x, y);
    if (foreground != null) foreground.setHotspot(x, y);
  }

  @Override public void draw(Canvas canvas) {
    super.draw(canvas);
    if (foreground != null) foreground.draw(canvas);
  }
}
