/*
 * Binds the settings_padding layout, whose root view is also the only view it exposes. bind does
 * no child lookup, so unlike ID-based bind methods it cannot fail on a missing ID.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renlabex.R;

public final class SettingsPaddingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View padding;

  private SettingsPaddingBinding(@NonNull View rootView, @NonNull View padding) {
    this.rootView = rootView;
    this.padding = padding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsPaddingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsPaddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_padding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPaddingBinding bind(@NonNull View rootView) {
    // An explicit null check stands in for the lookup failure used elsewhere. It throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // padding and rootView refer to the same View, so getRoot() returns padding.
    View padding = rootView;

    return new SettingsPaddingBinding(rootView, padding);
  }
}
