/*
 * Generated binder that fills MediaDisplayView's child-view fields and click handling when bind
 * runs, and clears those fields when unbind runs.
 */
package com.renlabex.app.android.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlabex.app.android.R;

public class MediaDisplayView$$ViewBinder<T extends MediaDisplayView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // castView checks that the view found under R.id.image_view is an ImageView; the quoted string
    // names the field in error messages.
    target.imageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_view, "field 'imageView'"), R.id.image_view, "field 'imageView'");
    target.videoIcon = (View) finder.findRequiredView(source, R.id.video_icon, "field 'videoIcon'");
    // The listener goes on the target itself, so a tap anywhere on the view calls onOpenMedia, and
    // quick repeat taps are dropped.
    target.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onOpenMedia();
      }
    });
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.videoIcon = null;
  }
}
