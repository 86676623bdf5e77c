/*
 * Binds the fields of an ErrorView to child views looked up by id in the source, and clears them
 * again on unbind. The content, title, message and errorDuck lookups are required, so a layout
 * missing any of those ids fails during binding.
 */
package com.renlabex.app.android.view;

import butterknife.ButterKnife;

import com.renlabex.app.android.R;

public class ErrorView$$ViewBinder<T extends ErrorView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.content = finder.findRequiredView(source, R.id.error_content, "field 'content'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.error_title, "field 'title'"), R.id.error_title, "field 'title'");
    target.message = finder.castView(finder.findRequiredView(source, R.id.error_message, "field 'message'"), R.id.error_message, "field 'message'");
    target.errorDuck = finder.castView(finder.findRequiredView(source, R.id.error_duck, "field 'errorDuck'"), R.id.error_duck, "field 'errorDuck'");
    // The optional lookup leaves refreshLayout null when the layout has no error_refresh child,
    // which is how ErrorView.getRefreshLayout tells the two error layouts apart.
    target.refreshLayout = finder.castView(finder.findOptionalView(source, R.id.error_refresh, null), R.id.error_refresh, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.content = null;
    target.title = null;
    target.message = null;
    target.errorDuck = null;
    target.refreshLayout = null;
  }
}
