/*
 * Wraps the create_dialog_pill layout, rooted at a CreateDialogPillView, and exposes its icon
 * image and title text. inflate builds the view tree and defers to bind, which looks both children
 * up by id and fails fast with the missing id's resource name when either is absent.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.dashboard.create.CreateDialogPillView;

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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateDialogPillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind runs on the complete tree; when attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.create_dialog_pill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateDialogPillBinding bind(@NonNull View rootView) {
    // On a missing child view, break out and report its id.
    int id;
    missingId: {
      id = R.id.icon;
      // findChildViewById returns null rather than throwing, so each result is checked and id
      // keeps the last id tried for the error message.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CreateDialogPillBinding((CreateDialogPillView) rootView, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
