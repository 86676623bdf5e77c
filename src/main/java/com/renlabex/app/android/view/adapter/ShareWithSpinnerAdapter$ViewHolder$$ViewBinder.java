/*
 * Binds the image, the user name text and the click target of a share chip row. A click on the
 * button view goes to the holder's onClick through ButterKnife's debouncing listener, and unbind
 * clears only the two view fields.
 */
package com.renlabex.app.android.view.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlabex.app.android.R;

public class ShareWithSpinnerAdapter$ViewHolder$$ViewBinder<T extends ShareWithSpinnerAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id, naming the field in the message.
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.text_view, "field 'userName'");
    target.userName = finder.castView(view, R.id.text_view, "field 'userName'");
    view = finder.findRequiredView(source, R.id.button, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
  }

  /**
   * Clears the view fields; the click listener stays attached to the button view.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.userName = null;
  }
}
