/*
 * Wraps the standard_switch_accessory layout, whose root is a `StandardSwitchView` with no
 * separately bound children. `inflate` inflates without attaching, adds the root to the parent
 * when requested, and passes it to `bind`, which rejects null and casts.
 */
package com.renlabex.common.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlabex.common.android.R;
import com.renlabex.common.android.ui.base.viewmodel.cell.StandardSwitchView;

public final class StandardSwitchAccessoryBinding implements ViewBinding {
  @NonNull
  private final StandardSwitchView rootView;

  private StandardSwitchAccessoryBinding(@NonNull StandardSwitchView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public StandardSwitchView getRoot() {
    return rootView;
  }

  @NonNull
  public static StandardSwitchAccessoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StandardSwitchAccessoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root while still using the parent's
    // layout params. Attaching on the next line needs a non-null parent.
    View root = inflater.inflate(R.layout.standard_switch_accessory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StandardSwitchAccessoryBinding bind(@NonNull View rootView) {
    // Fails fast on null with the message "rootView", as no child lookup would do so.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws `ClassCastException`.
    return new StandardSwitchAccessoryBinding((StandardSwitchView) rootView);
  }
}
