/*
 * Binds the routine_editor_multi_selection layout, whose root is a RoutineEditorMultiSelectionView
 * and which exposes no child fields. inflate inflates the layout detached, adds it to the parent
 * if asked, and calls bind. bind checks for null and casts the root, so the binding only gives
 * typed access to that root.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.editor.routine.RoutineEditorMultiSelectionView;

public final class RoutineEditorMultiSelectionBinding implements ViewBinding {
  @NonNull
  private final RoutineEditorMultiSelectionView rootView;

  private RoutineEditorMultiSelectionBinding(@NonNull RoutineEditorMultiSelectionView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RoutineEditorMultiSelectionView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutineEditorMultiSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the parent must not be null, because addView is called on it.
   */
  @NonNull
  public static RoutineEditorMultiSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.routine_editor_multi_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Never reports a missing ID, because nothing is looked up; a null root throws
   * NullPointerException with the message "rootView".
   */
  @NonNull
  public static RoutineEditorMultiSelectionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only type check, and it throws ClassCastException for a root of another
    // class.
    return new RoutineEditorMultiSelectionBinding((RoutineEditorMultiSelectionView) rootView);
  }
}
