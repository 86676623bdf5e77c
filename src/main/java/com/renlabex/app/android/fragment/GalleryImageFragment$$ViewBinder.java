/*
 * Binds the gallery image fragment's photo view and loading indicator by id, casting the photo to
 * its field type. It nulls both on unbind so the fragment can tell its view is gone.
 */
package com.renlabex.app.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renlabex.app.android.R;

public class GalleryImageFragment$$ViewBinder<T extends com.renlabex.app.android.fragment.GalleryImageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo, "field 'photoView'");
    target.photoView = finder.castView(view, R.id.photo, "field 'photoView'");
    view = finder.findRequiredView(source, R.id.indeterminate, "field 'indeterminate'");
    target.indeterminate = view;
  }

  @Override
  public void unbind(T target) {
    target.photoView = null;
    target.indeterminate = null;
  }
}
