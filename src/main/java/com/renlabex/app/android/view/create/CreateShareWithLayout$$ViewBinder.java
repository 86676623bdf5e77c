/*
 * Connects a CreateShareWithLayout to its child views through ButterKnife. bind finds the chip
 * container and the spinner by id and stores them in the target's fields. It also adds debounced
 * click listeners that send taps on two other views to the target's onClickShareSpinner and
 * onAbsorbSpinnerClick. unbind clears only the two view fields and leaves the listeners on their
 * views.
 */
package com.renlabex.app.android.view.create;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlabex.app.android.R;

public class CreateShareWithLayout$$ViewBinder<T extends CreateShareWithLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the inflated
    // layout must contain every id looked up here.
    view = finder.findRequiredView(source, R.id.add_share_people, "field 'shareChipLayout'");
    target.shareChipLayout = finder.castView(view, R.id.add_share_people, "field 'shareChipLayout'");
    view = finder.findRequiredView(source, R.id.share_with_spinner, "field 'shareSpinner'");
    target.shareSpinner = finder.castView(view, R.id.share_with_spinner, "field 'shareSpinner'");
    view = finder.findRequiredView(source, R.id.share_with_spinner_button, "method 'onClickShareSpinner'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickShareSpinner();
      }
    });
    view = finder.findRequiredView(source, R.id.share_with_absorb_spinner, "method 'onAbsorbSpinnerClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAbsorbSpinnerClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.shareChipLayout = null;
    target.shareSpinner = null;
  }
}
