/*
 * Binds a ValvoLiaChip's text view into its name field and sends debounced taps on its button view
 * to onClick. unbind clears only name.
 */
package com.renlabex.app.android.view.create;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlabex.app.android.R;

public class ValvoLiaChip$$ViewBinder<T extends ValvoLiaChip> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Uses the same text_view and button ids that ShareWithChip binds, so both chip layouts must
    // define them.
    view = finder.findRequiredView(source, R.id.text_view, "field 'name'");
    target.name = finder.castView(view, R.id.text_view, "field 'name'");
    view = finder.findRequiredView(source, R.id.button, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.name = null;
  }
}
