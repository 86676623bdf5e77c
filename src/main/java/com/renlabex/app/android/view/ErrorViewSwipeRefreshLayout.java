package com.renlabex.app.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import butterknife.ButterKnife;

/**
 * A {@link PatchedSwipeRefreshLayout} that vertically centers its error {@link ScrollView}
 * when the content is shorter than the layout.
 */
public class ErrorViewSwipeRefreshLayout extends PatchedSwipeRefreshLayout {

  ScrollView scrollView;
  View content;

  public ErrorViewSwipeRefreshLayout(Context context) {
    super(context);
  }

  public ErrorViewSwipeRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
  }

  /**
   * Example: with a height of 1000 and content of 400, the scroll view is placed from 300 to 700
   * within the layout.
   */
  @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    final int width = getMeasuredWidth();
    final int contentHeight = content.getMeasuredHeight();
    final int viewHeight = bottom - top;
    // Child coordinates are relative to this layout, so the offset starts from 0.
    final int childTop = (viewHeight - contentHeight) / 2;
    final int childBottom = contentHeight + childTop;
    // Taller content keeps the default placement so it can still scroll.
    if (contentHeight < getMeasuredHeight()) {
      scrollView.layout(0, childTop, width, childBottom);
    }
  }
}
