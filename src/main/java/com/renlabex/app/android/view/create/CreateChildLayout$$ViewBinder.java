/*
 * Wires a CreateChildLayout to its inflated children. bind looks up each required view by id and
 * casts it into the matching package-visible field of the target. It then attaches click listeners
 * that forward taps to the target's handlers. ButterKnife.bind(this) in the layout's
 * onFinishInflate is what drives bind, so those fields are null before inflation finishes. unbind
 * clears only the view fields; the click listeners stay on the views.
 */
package com.renlabex.app.android.view.create;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlabex.app.android.R;

public class CreateChildLayout$$ViewBinder<T extends CreateChildLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception quoting the description string when the id is absent,
    // and castView does the same when the view's type differs from the field's, so a layout
    // lacking any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.select_group_container, "field 'selectGroupContainer'");
    target.selectGroupContainer = finder.castView(view, R.id.select_group_container, "field 'selectGroupContainer'");
    view = finder.findRequiredView(source, R.id.select_child_container, "field 'selectChildContainer'");
    target.selectChildContainer = finder.castView(view, R.id.select_child_container, "field 'selectChildContainer'");
    view = finder.findRequiredView(source, R.id.add_children, "field 'childChipLayout'");
    target.childChipLayout = finder.castView(view, R.id.add_children, "field 'childChipLayout'");
    view = finder.findRequiredView(source, R.id.group_spinner, "field 'groupSpinner'");
    target.groupSpinner = finder.castView(view, R.id.group_spinner, "field 'groupSpinner'");
    view = finder.findRequiredView(source, R.id.child_spinner, "field 'childSpinner'");
    target.childSpinner = finder.castView(view, R.id.child_spinner, "field 'childSpinner'");
    view = finder.findRequiredView(source, R.id.group_name, "field 'groupName'");
    target.groupName = finder.castView(view, R.id.group_name, "field 'groupName'");
    view = finder.findRequiredView(source, R.id.child_spinner_button, "method 'onClickChildSpinner'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onClickChildSpinner once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickChildSpinner();
      }
    });
    view = finder.findRequiredView(source, R.id.group_spinner_button, "method 'onClickGroupSpinner'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickGroupSpinner();
      }
    });
    view = finder.findRequiredView(source, R.id.child_absorb_spinner, "method 'onAbsorbSpinnerClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onAbsorbSpinnerClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.selectGroupContainer = null;
    target.selectChildContainer = null;
    target.childChipLayout = null;
    target.groupSpinner = null;
    target.childSpinner = null;
    target.groupName = null;
  }
}
