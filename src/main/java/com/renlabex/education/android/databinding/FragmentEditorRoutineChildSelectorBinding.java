/*
 * Binds the fragment_editor_routine_child_selector layout: a LinearLayout root holding an app bar,
 * a MaterialToolbar, a CollectionOverviewToolbar, a StateView, a ConstraintLayout container and
 * three buttons. inflate creates the tree and calls bind, which resolves eight required children
 * in a fixed sequence and throws on the first one that is absent. Every field is final and
 * assigned once in the private constructor, so a binding either holds all eight views or is never
 * created.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.renlabex.common.android.ui.state.StateView;
import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.collection.CollectionOverviewToolbar;

/**
 * Holds direct references, so callers reach each view without searching the tree again.
 */
public final class FragmentEditorRoutineChildSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout bottomButtonsContainer;

  @NonNull
  public final Button clearAllButton;

  @NonNull
  public final CollectionOverviewToolbar collectionOverviewToolbar;

  @NonNull
  public final Button selectAllButton;

  @NonNull
  public final Button selectClassroom;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentEditorRoutineChildSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout bottomButtonsContainer,
      @NonNull Button clearAllButton,
      @NonNull CollectionOverviewToolbar collectionOverviewToolbar,
      @NonNull Button selectAllButton, @NonNull Button selectClassroom,
      @NonNull StateView stateView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomButtonsContainer = bottomButtonsContainer;
    this.clearAllButton = clearAllButton;
    this.collectionOverviewToolbar = collectionOverviewToolbar;
    this.selectAllButton = selectAllButton;
    this.selectClassroom = selectClassroom;
    this.stateView = stateView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditorRoutineChildSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment; the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditorRoutineChildSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToRoot were true, the inflater would return the parent instead of the layout root;
    // passing false keeps root as the layout's own top view, which bind expects.
    View root = inflater.inflate(R.layout.fragment_editor_routine_child_selector, parent, false);
    // A true flag requires a non-null parent. Adding the view after inflation means bind receives
    // the same root either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditorRoutineChildSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id before searching, so a break leaves id on the failed lookup. For
    // example, if clear_all_button is absent, the first two lookups succeed, id holds
    // R.id.clear_all_button, and the exception reports that id's resource name.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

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

      id = R.id.collection_overview_toolbar;
      // findChildViewById is generic, so this assignment casts to the custom type; the layout must
      // declare this element as a CollectionOverviewToolbar, or a ClassCastException is raised
      // here.
      CollectionOverviewToolbar collectionOverviewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collectionOverviewToolbar == null) {
        break missingId;
      }

      id = R.id.select_all_button;
      Button selectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (selectAllButton == null) {
        break missingId;
      }

      id = R.id.select_classroom;
      Button selectClassroom = ViewBindings.findChildViewById(rootView, id);
      if (selectClassroom == null) {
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

      // Runs only after all eight lookups succeed; the cast assumes the layout's root element is a
      // LinearLayout.
      return new FragmentEditorRoutineChildSelectorBinding((LinearLayout) rootView, appBarLayout,
          bottomButtonsContainer, clearAllButton, collectionOverviewToolbar, selectAllButton,
          selectClassroom, stateView, toolbar);
    }
    // Reached only through a break. The missing view is reported as a NullPointerException at bind
    // time, so no binding with a null required field is ever created.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
