/*
 * Binds settings_padding, a layout made of one view with no children to look up. bind takes the
 * root as is and stores it twice, as the root and as the padding field.
 */
package com.renlabex.common.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlabex.common.android.R;

public final class SettingsPaddingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Same object as rootView, so changing its size or visibility changes the whole inflated layout.
   */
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
    // Checked explicitly because, with no child lookups or cast, nothing else here would reject a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SettingsPaddingBinding(rootView, rootView);
  }
}
