/*
 * Gives typed access to the five child views of the editor_child_select_control_view layout under
 * a FrameLayout root. inflate reads the layout and may add it to a parent, then bind resolves
 * every child by ID in declaration order. A binding is built only when all five are found;
 * otherwise bind throws with the resource name of the first one missing.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlabex.education.android.R;

public final class EditorChildSelectControlViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout avatarsContainer;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView displayName;

  @NonNull
  public final ImageView emptyChildren;

  @NonNull
  public final TextView text;

  private EditorChildSelectControlViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout avatarsContainer, @NonNull Button button,
      @NonNull TextView displayName, @NonNull ImageView emptyChildren, @NonNull TextView text) {
    this.rootView = rootView;
    this.avatarsContainer = avatarsContainer;
    this.button = button;
    this.displayName = displayName;
    this.emptyChildren = emptyChildren;
    this.text = text;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorChildSelectControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorChildSelectControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only and adding is done explicitly, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.editor_child_select_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorChildSelectControlViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and each sets id first. With avatars_container and button
    // present but display_name absent, the break leaves id as R.id.display_name and the last two
    // views are never searched.
    missingId: {
      id = R.id.avatars_container;
      LinearLayout avatarsContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarsContainer == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.display_name;
      TextView displayName = ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.empty_children;
      ImageView emptyChildren = ViewBindings.findChildViewById(rootView, id);
      if (emptyChildren == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root cast is not checked by ID, so a root that is not a FrameLayout throws
      // ClassCastException here.
      return new EditorChildSelectControlViewBinding((FrameLayout) rootView, avatarsContainer,
          button, displayName, emptyChildren, text);
    }
    // Only reached by break; converts the stored ID to its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
