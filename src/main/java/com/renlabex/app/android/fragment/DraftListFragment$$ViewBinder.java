/*
 * Wires the draft list fragment's four view fields to the views found by id in the given source,
 * and clears them again. bind looks each id up as required and casts it where the field type needs
 * it. unbind nulls every field, which the fragment's null checks rely on to tell that its view is
 * gone.
 */
package com.renlabex.app.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renlabex.app.android.R;

public class DraftListFragment$$ViewBinder<T extends com.renlabex.app.android.fragment.DraftListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView rejects a missing id, and the quoted field name appears in its message, so
    // a layout without this id fails at bind time.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.indeterminate, "field 'indeterminate'");
    target.indeterminate = view;
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.error_view, "field 'errorView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.indeterminate = null;
    target.swipeRefresh = null;
    target.errorView = null;
  }
}
