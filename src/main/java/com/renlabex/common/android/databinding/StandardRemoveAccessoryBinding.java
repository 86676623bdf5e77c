/*
 * Wraps the standard_remove_accessory layout, whose root is a `StandardRemoveAccessory`. The same
 * view is exposed both through `getRoot` and through the public `icon` field. `inflate` inflates
 * detached, optionally adds the root to the parent, then calls `bind`. `bind` checks for null and
 * casts.
 */
package com.renlabex.common.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlabex.common.android.R;
import com.renlabex.common.android.ui.cell.StandardRemoveAccessory;

public final class StandardRemoveAccessoryBinding implements ViewBinding {
  @NonNull
  private final StandardRemoveAccessory rootView;

  /**
   * Always the same object as `rootView`, because `bind` assigns both from the one inflated view.
   */
  @NonNull
  public final StandardRemoveAccessory icon;

  private StandardRemoveAccessoryBinding(@NonNull StandardRemoveAccessory rootView,
      @NonNull StandardRemoveAccessory icon) {
    this.rootView = rootView;
    this.icon = icon;
  }

  @Override
  @NonNull
  public StandardRemoveAccessory getRoot() {
    return rootView;
  }

  @NonNull
  public static StandardRemoveAccessoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StandardRemoveAccessoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater returns the layout root, not the parent. Adding is done
    // on the next line only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.standard_remove_accessory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StandardRemoveAccessoryBinding bind(@NonNull View rootView) {
    // Null is rejected early with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws `ClassCastException` here.
    StandardRemoveAccessory icon = (StandardRemoveAccessory) rootView;

    return new StandardRemoveAccessoryBinding((StandardRemoveAccessory) rootView, icon);
  }
}
