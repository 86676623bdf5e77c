/*
 * Wraps the standard_label_accessory layout, whose root is itself a `StandardAccessoryTextView`
 * and which has no children bound by id. `inflate` creates the view without attaching, adds it to
 * `parent` when `attachToParent` is true, and calls `bind`, which rejects null and casts the root.
 */
package com.renlabex.common.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlabex.common.android.R;
import com.renlabex.common.android.ui.base.viewmodel.cell.StandardAccessoryTextView;

public final class StandardLabelAccessoryBinding implements ViewBinding {
  @NonNull
  private final StandardAccessoryTextView rootView;

  private StandardLabelAccessoryBinding(@NonNull StandardAccessoryTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public StandardAccessoryTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static StandardLabelAccessoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StandardLabelAccessoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout root itself. With attach requested, `parent` must be
    // non-null or `addView` throws.
    View root = inflater.inflate(R.layout.standard_label_accessory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StandardLabelAccessoryBinding bind(@NonNull View rootView) {
    // A null root is refused here with the message "rootView", since nothing later in this method
    // would otherwise dereference it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws `ClassCastException` if the layout root is a different view type.
    return new StandardLabelAccessoryBinding((StandardAccessoryTextView) rootView);
  }
}
