/*
 * Binds the platform icon and title views of an overflow menu row to the holder's icon and title
 * fields, and clears both fields on unbind.
 */
package com.renlabex.app.android.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class OverflowMenuAdapter$ListViewHolder$$ViewBinder<T extends OverflowMenuAdapter.ListViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the row layout lacks android.R.id.icon.
    view = finder.findRequiredView(source, android.R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, android.R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, android.R.id.title, "field 'title'");
    target.title = finder.castView(view, android.R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.icon = null;
    target.title = null;
  }
}
