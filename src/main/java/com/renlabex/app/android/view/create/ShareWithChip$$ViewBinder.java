/*
 * Binds a ShareWithChip's image and name views by id and sends debounced taps on its button view
 * to the chip's onClick. unbind clears only the image and name fields.
 */
package com.renlabex.app.android.view.create;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlabex.app.android.R;

public class ShareWithChip$$ViewBinder<T extends ShareWithChip> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.text_view, "field 'userName'");
    target.userName = finder.castView(view, R.id.text_view, "field 'userName'");
    // The button itself is not stored on the target; only its click is wired.
    view = finder.findRequiredView(source, R.id.button, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.userName = null;
  }
}
