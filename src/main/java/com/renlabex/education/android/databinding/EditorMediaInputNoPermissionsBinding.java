/*
 * Binds the editor_media_input_no_permissions layout, rooted at an EditorMediaNoPermissionsView,
 * to its button, icon and two text views. Both inflate overloads end in bind, which resolves the
 * four children by ID in order and returns the holder, or throws with the resource name of the
 * first one missing.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.editor.common.EditorMediaNoPermissionsView;

public final class EditorMediaInputNoPermissionsBinding implements ViewBinding {
  @NonNull
  private final EditorMediaNoPermissionsView rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private EditorMediaInputNoPermissionsBinding(@NonNull EditorMediaNoPermissionsView rootView,
      @NonNull Button button, @NonNull ImageView icon, @NonNull TextView message,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
    this.message = message;
    this.title = title;
  }

  @NonNull
  @Override
  public EditorMediaNoPermissionsView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorMediaInputNoPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorMediaInputNoPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. When attachToParent is true the root is added
    // below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.editor_media_input_no_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorMediaInputNoPermissionsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID before searching. If button and icon exist but message does not, the
    // break leaves id as R.id.message and title is never searched.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast without an ID check, so a root of another class throws ClassCastException
      // after all four children were found.
      return new EditorMediaInputNoPermissionsBinding((EditorMediaNoPermissionsView) rootView,
          button, icon, message, title);
    }
    // Turns the numeric ID left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
