/*
 * Wraps the routine_editor_content layout, whose root is a RoutineEditorRecyclerView that also
 * fills the recyclerView field. No child lookups are made.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renlabex.R;
import renlabex.ui.editor.routine.RoutineEditorRecyclerView;

/**
 * A view binding for `R.layout.routine_editor_content` resource.
 */
public final class RoutineEditorContentBinding implements ViewBinding {
  @NonNull
  private final RoutineEditorRecyclerView rootView;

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
    // With attachToRoot false, the returned view is the recycler view itself, and attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.routine_editor_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutineEditorContentBinding bind(@NonNull View rootView) {
    // Having no ids to look up, bind can fail here on a null root, or below on a root of the wrong
    // type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object is stored twice, as rootView and recyclerView. The cast throws
    // ClassCastException for any view that is not a RoutineEditorRecyclerView.
    RoutineEditorRecyclerView recyclerView = (RoutineEditorRecyclerView) rootView;

    return new RoutineEditorContentBinding((RoutineEditorRecyclerView) rootView, recyclerView);
  }
}
