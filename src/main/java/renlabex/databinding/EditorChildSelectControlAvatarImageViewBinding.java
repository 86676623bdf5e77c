/*
 * Binds the editor_child_select_control_avatar_image_view layout, whose root is an
 * EditorChildSelectControlAvatarImageView with no bound children. The binding only carries that
 * root: inflate builds it, bind null-checks and casts it, and getRoot hands it back typed.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renlabex.R;
import renlabex.ui.editor.common.EditorChildSelectControlAvatarImageView;

public final class EditorChildSelectControlAvatarImageViewBinding implements ViewBinding {
  @NonNull
  private final EditorChildSelectControlAvatarImageView rootView;

  private EditorChildSelectControlAvatarImageViewBinding(
      @NonNull EditorChildSelectControlAvatarImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public EditorChildSelectControlAvatarImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorChildSelectControlAvatarImageViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the view gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorChildSelectControlAvatarImageViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.editor_child_select_control_avatar_image_view, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorChildSelectControlAvatarImageViewBinding bind(@NonNull View rootView) {
    // bind can be called on an existing view, so it checks null itself and throws a
    // NullPointerException named rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EditorChildSelectControlAvatarImageViewBinding(
        (EditorChildSelectControlAvatarImageView) rootView);
  }
}
