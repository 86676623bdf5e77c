/*
 * Wraps the response_input_container_button layout, whose root is itself a MaterialButton, so the
 * binding holds no child views. The inflate methods produce that root and bind only null-checks
 * and casts it.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import renlabex.R;

/**
 * A view binding for `R.layout.response_input_container_button` resource.
 */
public final class ResponseInputContainerButtonBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  private ResponseInputContainerButtonBinding(@NonNull MaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ResponseInputContainerButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResponseInputContainerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the button itself. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.response_input_container_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResponseInputContainerButtonBinding bind(@NonNull View rootView) {
    // There are no child ids to look up, so a null root is the only case reported by name, through
    // this explicit check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a MaterialButton.
    return new ResponseInputContainerButtonBinding((MaterialButton) rootView);
  }
}
