/*
 * Binds the image, the name text and the click target of a group chip row. A click on the button
 * view is routed to the holder's onClick through ButterKnife's debouncing listener.
 */
package com.renlabex.app.android.view.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlabex.app.android.R;

public class GroupChipSpinnerAdapter$ViewHolder$$ViewBinder<T extends GroupChipSpinnerAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id, naming the field in the message.
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.text_view, "field 'groupName'");
    target.groupName = finder.castView(view, R.id.text_view, "field 'groupName'");
    view = finder.findRequiredView(source, R.id.button, "method 'onClick'");
    // The debouncing listener drops clicks that follow another too quickly, so one tap cannot post
    // the event twice.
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
    target.groupName = null;
  }
}
