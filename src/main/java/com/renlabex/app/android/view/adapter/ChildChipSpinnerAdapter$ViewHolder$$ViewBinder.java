/*
 * Binds a spinner chip's image and name views to a ChildChipSpinnerAdapter.ViewHolder. It sends
 * clicks on the button view to the holder's onClick through a debouncing listener, which drops
 * clicks that arrive right after another one. unbind clears only the two view fields; the click
 * listener stays on the button.
 */
package com.renlabex.app.android.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlabex.app.android.R;

public class ChildChipSpinnerAdapter$ViewHolder$$ViewBinder<T extends ChildChipSpinnerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.<ImageView>castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.text_view, "field 'childName'");
    target.childName = finder.<TextView>castView(view, R.id.text_view, "field 'childName'");
    view = finder.findRequiredView(source, R.id.button, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.childName = null;
  }
}
