/*
 * Gives typed access to the toggle container layout. Its root is a
 * RoutineEditorToggleContainerView holding one LinearLayout named container. inflate creates the
 * view tree and passes it to bind, which looks up that single child. If the child is absent, bind
 * throws a NullPointerException naming its ID.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.editor.routine.RoutineEditorToggleContainerView;

/**
 * Binds routine_editor_toggle_container: the container of the toggle inputs.
 */
public final class RoutineEditorToggleContainerBinding implements ViewBinding {
  /**
   * bind casts the root to RoutineEditorToggleContainerView, so binding a view of any other type
   * throws ClassCastException.
   */
  @NonNull
  private final RoutineEditorToggleContainerView rootView;

  @NonNull
  public final LinearLayout container;

  private RoutineEditorToggleContainerBinding(@NonNull RoutineEditorToggleContainerView rootView, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public RoutineEditorToggleContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutineEditorToggleContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutineEditorToggleContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.routine_editor_toggle_container, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null, since addView is
      // called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutineEditorToggleContainerBinding bind(@NonNull View rootView) {
    // The first missing view ends the search; its ID names it in the exception.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Reached only when container was found. The root is cast here, after the lookup.
      return new RoutineEditorToggleContainerBinding((RoutineEditorToggleContainerView) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
