/*
 * Finds the filename and filesize text views into the target's fields. A click on the target calls
 * onDownloadMedia through a DebouncingOnClickListener, which ignores rapid repeat clicks. unbind
 * clears the two fields but leaves the click listener set.
 */
package com.renlabex.app.android.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlabex.app.android.R;

// Generated code from Butter Knife. Do not modify!
public class DocumentDisplayView$$ViewBinder<T extends DocumentDisplayView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.filename, "field 'filename'");
    target.filename = finder.castView(view, R.id.filename, "field 'filename'");
    view = finder.findRequiredView(source, R.id.filesize, "field 'filesize'");
    target.filesize = finder.castView(view, R.id.filesize, "field 'filesize'");
    // The listener is set on the target itself, not a child, so a click anywhere on the view
    // triggers it.
    target.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onDownloadMedia();
        }
      });
  }

  @Override public void unbind(T target) {
    target.filename = null;
    target.filesize = null;
  }
}
