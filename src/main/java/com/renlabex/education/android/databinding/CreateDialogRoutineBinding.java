/*
 * Wraps an inflated create_dialog_routine layout whose root is a CreateDialogRoutineView and
 * exposes no child views. Both inflate overloads end in bind, which only rejects null and casts
 * the root.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.dashboard.create.CreateDialogRoutineView;

public final class CreateDialogRoutineBinding implements ViewBinding {
  @NonNull
  private final CreateDialogRoutineView rootView;

  private CreateDialogRoutineBinding(@NonNull CreateDialogRoutineView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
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
    // Passing parent while never letting the inflater attach lets it build layout params from the
    // parent. Attachment, if requested, happens in the next check, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.create_dialog_routine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateDialogRoutineBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CreateDialogRoutineBinding((CreateDialogRoutineView) rootView);
  }
}
