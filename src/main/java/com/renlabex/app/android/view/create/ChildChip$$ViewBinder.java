/*
 * Binds ChildChip's image and childName fields to views by id and routes the button's clicks to
 * onClick through a debouncing listener. findRequiredView fails if an id is missing from the
 * inflated layout. unbind clears only the two fields; the click listener stays on the view.
 */
package com.renlabex.app.android.view.create;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlabex.app.android.R;

public class ChildChip$$ViewBinder<T extends ChildChip> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.text_view, "field 'childName'");
    target.childName = finder.castView(view, R.id.text_view, "field 'childName'");
    view = finder.findRequiredView(source, R.id.button, "method 'onClick'");
    // Debouncing drops rapid repeat taps so one press sends one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.childName = null;
  }
}
