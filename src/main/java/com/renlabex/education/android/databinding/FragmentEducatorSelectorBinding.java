/*
 * Binds the fragment_educator_selector layout: a CoordinatorLayout root with a toolbar, a
 * StateView, a ConstraintLayout container, and select-all and clear-all buttons. inflate produces
 * the tree, and bind looks up the five required children in declaration order, failing on the
 * first one absent. The resulting object is immutable, and getRoot returns the CoordinatorLayout.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.renlabex.common.android.ui.state.StateView;
import com.renlabex.education.android.R;

public final class FragmentEducatorSelectorBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bottomButtonsContainer;

  @NonNull
  public final Button clearAllButton;

  @NonNull
  public final Button selectAllButton;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind, which has checked that every argument is non-null.
   */
  private FragmentEducatorSelectorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomButtonsContainer, @NonNull Button clearAllButton,
      @NonNull Button selectAllButton, @NonNull StateView stateView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.bottomButtonsContainer = bottomButtonsContainer;
    this.clearAllButton = clearAllButton;
    this.selectAllButton = selectAllButton;
    this.stateView = stateView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEducatorSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no container-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEducatorSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies LayoutParams only; attachment happens in the addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_educator_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEducatorSelectorBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to one shared error path with id still set.
    // For example, with state_view absent, the three earlier views are found and the message names
    // state_view.
    missingId: {
      id = R.id.bottom_buttons_container;
      ConstraintLayout bottomButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsContainer == null) {
        break missingId;
      }

      id = R.id.clear_all_button;
      Button clearAllButton = ViewBindings.findChildViewById(rootView, id);
      if (clearAllButton == null) {
        break missingId;
      }

      id = R.id.select_all_button;
      Button selectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (selectAllButton == null) {
        break missingId;
      }

      id = R.id.state_view;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a CoordinatorLayout; any other type raises
      // ClassCastException.
      return new FragmentEducatorSelectorBinding((CoordinatorLayout) rootView,
          bottomButtonsContainer, clearAllButton, selectAllButton, stateView, toolbar);
    }
    // Converts the numeric id into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
