/*
 * Binds standard_checkmark_accessory, whose root is a StandardCheckmarkView with no child views
 * exposed. The binding only inflates the layout and returns the root typed as that class.
 */
package com.renlabex.common.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlabex.common.android.R;
import com.renlabex.common.android.ui.base.viewmodel.cell.StandardCheckmarkView;

public final class StandardCheckmarkAccessoryBinding implements ViewBinding {
  /**
   * The binding's only state; there are no child fields to resolve.
   */
  @NonNull
  private final StandardCheckmarkView rootView;

  private StandardCheckmarkAccessoryBinding(@NonNull StandardCheckmarkView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public StandardCheckmarkView getRoot() {
    return rootView;
  }

  @NonNull
  public static StandardCheckmarkAccessoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StandardCheckmarkAccessoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; attaching via addView needs a non-null parent.
    View root = inflater.inflate(R.layout.standard_checkmark_accessory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StandardCheckmarkAccessoryBinding bind(@NonNull View rootView) {
    // Explicit check, since no child lookup would otherwise reject a null root before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a StandardCheckmarkView.
    return new StandardCheckmarkAccessoryBinding((StandardCheckmarkView) rootView);
  }
}
