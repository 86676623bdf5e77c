/*
 * Binds the routine_editor_content layout, whose root is itself a RoutineEditorRecyclerView, with
 * no children looked up. inflate inflates the layout detached, optionally adds it to the parent,
 * and calls bind. bind only casts the root, storing it both as rootView and as recyclerView.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.editor.routine.RoutineEditorRecyclerView;

public final class RoutineEditorContentBinding implements ViewBinding {
  @NonNull
  private final RoutineEditorRecyclerView rootView;

  /**
   * The root itself, so both getRoot and this field return the same recycler view.
   */
  @NonNull
  public final RoutineEditorRecyclerView recyclerView;

  private RoutineEditorContentBinding(@NonNull RoutineEditorRecyclerView rootView,
      @NonNull RoutineEditorRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RoutineEditorRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutineEditorContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutineEditorContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.routine_editor_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutineEditorContentBinding bind(@NonNull View rootView) {
    // With no ID lookups to fail, the only checks are this explicit null check, whose message is
    // "rootView", and the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException for any root that is not a RoutineEditorRecyclerView.
    RoutineEditorRecyclerView recyclerView = (RoutineEditorRecyclerView) rootView;
    return new RoutineEditorContentBinding((RoutineEditorRecyclerView) rootView, recyclerView);
  }
}
