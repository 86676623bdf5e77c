/*
 * Binds settings_description, whose root is a FrameLayout holding a description text view and a
 * ConstraintLayout. bind looks up description first and then the view with id layout, storing the
 * latter in the field layout_2; the first lookup that fails names its id in the exception. Both
 * inflate overloads end in bind.
 */
package com.renlabex.common.android.databinding;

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

import com.renlabex.common.android.R;

public final class SettingsDescriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * Holds the view found under R.id.layout; the field name and the id differ, so search by the id
   * when editing the layout file.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  private SettingsDescriptionBinding(@NonNull FrameLayout rootView,
      @NonNull TextView description, @NonNull ConstraintLayout layout_2) {
    this.rootView = rootView;
    this.description = description;
    this.layout_2 = layout_2;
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
    // Inflated detached and added only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsDescriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout_2 = ViewBindings.findChildViewById(rootView, id);
      if (layout_2 == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws after all lookups succeed.
      return new SettingsDescriptionBinding((FrameLayout) rootView, description, layout_2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
