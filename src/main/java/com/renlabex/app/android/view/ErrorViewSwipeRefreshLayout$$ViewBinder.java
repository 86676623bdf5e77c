/*
 * Binds scrollView and content of an ErrorViewSwipeRefreshLayout to required children by id, then
 * nulls both on unbind. A missing id fails here at bind time rather than later in onLayout.
 */
package com.renlabex.app.android.view;

import butterknife.ButterKnife;

import com.renlabex.app.android.R;

public class ErrorViewSwipeRefreshLayout$$ViewBinder<T extends ErrorViewSwipeRefreshLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.error_scroll_view, "field 'scrollView'"), R.id.error_scroll_view, "field 'scrollView'");
    target.content = finder.findRequiredView(source, R.id.error_content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.scrollView = null;
    target.content = null;
  }
}
