/*
 * Binds one routine-editor toggle: a RoutineEditorToggleView root with an accessory container, an
 * icon, a ConstraintLayout and a title text, each looked up by ID. Both inflate overloads end in
 * bind, which checks the four children in a fixed order. bind either builds the holder or throws a
 * NullPointerException naming the first ID not found. All fields are final, so a holder keeps the
 * views it was built with.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.editor.routine.RoutineEditorToggleView;

/**
 * Binds routine_editor_toggle_input: one toggle: its layout, icon, title and accessory container.
 */
public final class RoutineEditorToggleInputBinding implements ViewBinding {
  /**
   * Returned by getRoot with its RoutineEditorToggleView type, so callers get the custom view
   * without casting.
   */
  @NonNull
  private final RoutineEditorToggleView rootView;

  @NonNull
  public final FrameLayout accessoryContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView title;

  private RoutineEditorToggleInputBinding(@NonNull RoutineEditorToggleView rootView, @NonNull FrameLayout accessoryContainer, @NonNull ImageView icon, @NonNull ConstraintLayout layout, @NonNull TextView title) {
    this.rootView = rootView;
    this.accessoryContainer = accessoryContainer;
    this.icon = icon;
    this.layout = layout;
    this.title = title;
  }

  @Override
  @NonNull
  public RoutineEditorToggleView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutineEditorToggleInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutineEditorToggleInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; whether the view is attached is decided by
    // the step below.
    View root = inflater.inflate(R.layout.routine_editor_toggle_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutineEditorToggleInputBinding bind(@NonNull View rootView) {
    // The first missing view ends the search; its ID names it in the exception.
    int id;
    missingId: {
      id = R.id.accessory_container;
      FrameLayout accessoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (accessoryContainer == null) {
        break missingId;
      }

      // Checks run in a fixed order, so when icon and title are both missing, only icon is
      // reported.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root of another type throws
      // ClassCastException here.
      return new RoutineEditorToggleInputBinding((RoutineEditorToggleView) rootView, accessoryContainer, icon, layout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
