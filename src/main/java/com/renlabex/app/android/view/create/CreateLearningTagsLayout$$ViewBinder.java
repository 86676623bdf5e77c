/*
 * Binds CreateLearningTagsLayout's tag chip layout and spinner by id, casting each into its field.
 * It also attaches debounced click listeners that call onClickTagsSpinner and onAbsorbSpinnerClick
 * on the target. A missing id or a wrong view type makes bind throw with the quoted description.
 * unbind nulls the two fields but leaves the listeners on the views.
 */
package com.renlabex.app.android.view.create;

import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlabex.app.android.R;

public class CreateLearningTagsLayout$$ViewBinder<T extends CreateLearningTagsLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_learning_tags, "field 'tagChipLayout'");
    target.tagChipLayout = finder.castView(view, R.id.add_learning_tags, "field 'tagChipLayout'");
    view = finder.findRequiredView(source, R.id.learning_tags_spinner, "field 'tagsSpinner'");
    target.tagsSpinner = finder.castView(view, R.id.learning_tags_spinner, "field 'tagsSpinner'");
    view = finder.findRequiredView(source, R.id.learning_tags_spinner_button, "method 'onClickTagsSpinner'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickTagsSpinner();
      }
    });
    // Tapping the absorb view reaches only the empty onAbsorbSpinnerClick, so the click is
    // consumed there.
    view = finder.findRequiredView(source, R.id.learning_tags_absorb_spinner, "method 'onAbsorbSpinnerClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onAbsorbSpinnerClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tagChipLayout = null;
    target.tagsSpinner = null;
  }
}
