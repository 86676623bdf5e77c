/*
 * Binds the gallery video fragment's texture video view, media controls and placeholder image by
 * id, each cast to its field type, and nulls all three on unbind. The fragment's onCreateView uses
 * these fields right after binding, so each id must exist in the inflated layout.
 */
package com.renlabex.app.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renlabex.app.android.R;

public class GalleryVideoFragment$$ViewBinder<T extends com.renlabex.app.android.fragment.GalleryVideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.texture, "field 'textureView'");
    target.textureView = finder.castView(view, R.id.texture, "field 'textureView'");
    view = finder.findRequiredView(source, R.id.controls, "field 'controller'");
    target.controller = finder.castView(view, R.id.controls, "field 'controller'");
    view = finder.findRequiredView(source, R.id.photo, "field 'photoPlaceholder'");
    target.photoPlaceholder = finder.castView(view, R.id.photo, "field 'photoPlaceholder'");
  }

  @Override
  public void unbind(T target) {
    target.textureView = null;
    target.controller = null;
    target.photoPlaceholder = null;
  }
}
