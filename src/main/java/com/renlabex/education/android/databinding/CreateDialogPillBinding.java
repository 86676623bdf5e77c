/*
 * Binds the create_dialog_pill layout: a CreateDialogPillView root with an icon ImageView and a
 * title TextView. Both inflate overloads end in bind, which finds icon and then title by id and
 * builds the binding only when both exist.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.dashboard.create.CreateDialogPillView;

public final class CreateDialogPillBinding implements ViewBinding {
  @NonNull
  private final CreateDialogPillView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private CreateDialogPillBinding(@NonNull CreateDialogPillView rootView, @NonNull ImageView icon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public CreateDialogPillView getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateDialogPillBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attachment, so the root is returned unattached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateDialogPillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.create_dialog_pill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateDialogPillBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that, on a break, it names the absent view: R.id.icon
      // whenever the icon is missing, whatever the state of the title.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Once both children are found, the root is cast; a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new CreateDialogPillBinding((CreateDialogPillView) rootView, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
