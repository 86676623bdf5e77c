/*
 * On bind, finds the required indeterminate view and stores it in the StoryListInfinite field;
 * unbind sets that field back to null.
 */
package com.renlabex.app.android.view.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.renlabex.app.android.R;

public class StoryListInfinite$$ViewBinder<T extends StoryListInfinite> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indeterminate, "field 'indeterminate'");
    target.indeterminate = view;
  }

  @Override public void unbind(T target) {
    target.indeterminate = null;
  }
}
