/*
 * Binds the editor_input layout, an EditorTextInputCell root wrapping one EditorEditText found by
 * the text ID. inflate feeds bind, which returns the holder or throws with the resource name of
 * text when that child is absent.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.editor.common.EditorEditText;
import renlabex.ui.editor.common.EditorTextInputCell;

public final class EditorInputBinding implements ViewBinding {
  @NonNull
  private final EditorTextInputCell rootView;

  @NonNull
  public final EditorEditText text;

  private EditorInputBinding(@NonNull EditorTextInputCell rootView, @NonNull EditorEditText text) {
    this.rootView = rootView;
    this.text = text;
  }

  @NonNull
  @Override
  public EditorTextInputCell getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching is done explicitly below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.editor_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Since this is the single lookup, R.id.text is the only ID that can reach the error path.
      id = R.id.text;
      EditorEditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // This is a direct cast, so a root that is not an EditorTextInputCell throws
      // ClassCastException instead of the missing-ID error.
      return new EditorInputBinding((EditorTextInputCell) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
