/*
 * Wraps the fragment_editor_child_selector layout in an object whose final fields hold its
 * toolbar, state view, bottom button container and three buttons, so callers reach them without
 * repeated lookups. Either inflate overload reads the layout resource and hands the root to bind.
 * bind finds each child by id in a fixed order and builds the instance only when all six are
 * present. The root is then reached through getRoot, for example as a fragment's content view.
 */
package renlabex.databinding;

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

import renlabex.R;
import renlabex.ui.state.StateView;

public final class FragmentEditorChildSelectorBinding implements ViewBinding {
  /**
   * Top-level CoordinatorLayout of the layout, set once in the constructor and returned by
   * getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bottomButtonsContainer;

  @NonNull
  public final Button clearAllButton;

  @NonNull
  public final Button selectAllButton;

  @NonNull
  public final Button selectClassroom;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private FragmentEditorChildSelectorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomButtonsContainer, @NonNull Button clearAllButton,
      @NonNull Button selectAllButton, @NonNull Button selectClassroom,
      @NonNull StateView stateView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.bottomButtonsContainer = bottomButtonsContainer;
    this.clearAllButton = clearAllButton;
    this.selectAllButton = selectAllButton;
    this.selectClassroom = selectClassroom;
    this.stateView = stateView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditorChildSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditorChildSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and attaches by hand afterwards, so the parent only supplies
    // layout params during inflation and the returned view is the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.fragment_editor_child_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditorChildSelectorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup stores its id in id before searching, so when a break leaves the block, id names
    // exactly the view that was absent and the later lookups are skipped.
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

      // The cast throws ClassCastException if the root is not a CoordinatorLayout, for example
      // when bind is handed a view from another layout.
      return new FragmentEditorChildSelectorBinding((CoordinatorLayout) rootView,
          bottomButtonsContainer, clearAllButton, selectAllButton, selectClassroom, stateView,
          toolbar);
    }
    // Turns the numeric id into its resource name in package:type/entry form, so the exception
    // message names the missing view by its id name and not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
