/*
 * Wraps the editor_child_select_control_avatar_image_view layout, whose single root is an
 * EditorChildSelectControlAvatarImageView with no bound children. Both inflate overloads end in
 * bind, which rejects null and casts the root.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.editor.common.EditorChildSelectControlAvatarImageView;

public final class EditorChildSelectControlAvatarImageViewBinding implements ViewBinding {
  @NonNull
  private final EditorChildSelectControlAvatarImageView rootView;

  private EditorChildSelectControlAvatarImageViewBinding(
      @NonNull EditorChildSelectControlAvatarImageView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public EditorChildSelectControlAvatarImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorChildSelectControlAvatarImageViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorChildSelectControlAvatarImageViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with the parent for layout params but is never attached by the
    // inflater. The following check adds it, so parent must not be null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.editor_child_select_control_avatar_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorChildSelectControlAvatarImageViewBinding bind(@NonNull View rootView) {
    // An explicit null check despite the annotation gives a NullPointerException with message
    // rootView before the cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EditorChildSelectControlAvatarImageViewBinding((EditorChildSelectControlAvatarImageView) rootView);
  }
}
