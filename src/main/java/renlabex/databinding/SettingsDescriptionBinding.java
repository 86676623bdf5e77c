/*
 * Binds the settings_description layout, whose root is a plain FrameLayout rather than a custom
 * cell class. bind checks for a description TextView and a ConstraintLayout with ID layout, in
 * that order. If both exist, it returns a binding that holds them with the root. Otherwise it
 * throws a NullPointerException naming the first ID it could not find. Both inflate overloads end
 * in bind.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;

public final class SettingsDescriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ConstraintLayout layout;

  private SettingsDescriptionBinding(@NonNull FrameLayout rootView, @NonNull TextView description,
      @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.description = description;
    this.layout = layout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root comes back. When attachToParent is true, the given
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.settings_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsDescriptionBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its ID kept for the error message.
    int id;
    // If both children are missing, the message names description, because it is looked up first.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.layout;
      // The generic lookup result is cast to ConstraintLayout by this assignment, so a view of
      // another type under this ID throws ClassCastException.
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // Any FrameLayout subclass also passes this cast.
      return new SettingsDescriptionBinding((FrameLayout) rootView, description, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
