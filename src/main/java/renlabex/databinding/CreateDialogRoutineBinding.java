/*
 * Holds the root CreateDialogRoutineView of the create_dialog_routine layout and nothing else,
 * since no child views are bound. Callers inflate or pass an existing view, and bind only
 * null-checks and casts it.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renlabex.R;
import renlabex.ui.dashboard.create.CreateDialogRoutineView;

public final class CreateDialogRoutineBinding implements ViewBinding {
  @NonNull
  private final CreateDialogRoutineView rootView;

  private CreateDialogRoutineBinding(@NonNull CreateDialogRoutineView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CreateDialogRoutineView getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateDialogRoutineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateDialogRoutineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.create_dialog_routine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateDialogRoutineBinding bind(@NonNull View rootView) {
    // An explicit null check gives a NullPointerException named rootView even though the parameter
    // is annotated @NonNull, which the annotation alone does not enforce.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the root is a CreateDialogRoutineView.
    return new CreateDialogRoutineBinding((CreateDialogRoutineView) rootView);
  }
}
