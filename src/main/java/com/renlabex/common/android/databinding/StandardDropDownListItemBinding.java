/*
 * Wraps the standard_drop_down_list_item layout, whose root is a plain `TextView` with no child
 * views to look up. `inflate` inflates detached, adds the root to the parent if requested, and
 * passes it to `bind`, which checks for null and casts.
 */
package com.renlabex.common.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlabex.common.android.R;

public final class StandardDropDownListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private StandardDropDownListItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static StandardDropDownListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StandardDropDownListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.standard_drop_down_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StandardDropDownListItemBinding bind(@NonNull View rootView) {
    // With no child lookup to fail first, this check is what makes a null root fail right away,
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a `TextView` throws `ClassCastException` here.
    return new StandardDropDownListItemBinding((TextView) rootView);
  }
}
