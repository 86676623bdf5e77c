/*
 * Binds the editor_media_input_button layout, an EditorMediaInputButton root holding one ImageView
 * found by the button ID. inflate feeds bind, which returns the holder or throws naming that ID
 * when the image is absent.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.editor.common.EditorMediaInputButton;

public final class EditorMediaInputButtonBinding implements ViewBinding {
  @NonNull
  private final EditorMediaInputButton rootView;

  @NonNull
  public final ImageView button;

  private EditorMediaInputButtonBinding(@NonNull EditorMediaInputButton rootView,
      @NonNull ImageView button) {
    this.rootView = rootView;
    this.button = button;
  }

  @NonNull
  @Override
  public EditorMediaInputButton getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorMediaInputButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorMediaInputButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create matching layout params. The root is
    // attached below only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.editor_media_input_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorMediaInputButtonBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only ID that can reach the error path is R.id.button.
    missingId: {
      id = R.id.button;
      ImageView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root is cast directly, so a root that is not an EditorMediaInputButton throws
      // ClassCastException rather than the missing-ID error.
      return new EditorMediaInputButtonBinding((EditorMediaInputButton) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
