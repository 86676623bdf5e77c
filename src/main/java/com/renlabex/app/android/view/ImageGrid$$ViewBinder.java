/*
 * Binds ImageGrid.layoutRight to the required child with id layout_right, so binding fails if that
 * child is absent. unbind drops the reference.
 */
package com.renlabex.app.android.view;

import butterknife.ButterKnife;

import com.renlabex.app.android.R;

public class ImageGrid$$ViewBinder<T extends ImageGrid> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.layoutRight = finder.findRequiredView(source, R.id.layout_right, "field 'layoutRight'");
  }

  @Override public void unbind(T target) {
    target.layoutRight = null;
  }
}
