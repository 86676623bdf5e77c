/*
 * Binds the standard_drop_down layout. The root is cast to `StandardDropDown` and exposed both as
 * the root and as `dropDown`, beside its `TextInputLayout` and `MaterialAutoCompleteTextView`
 * children found by id. `inflate` always inflates without attaching, optionally adds the root to
 * the parent, then calls `bind`, which throws if a required child is absent.
 */
package com.renlabex.common.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.renlabex.common.android.R;
import com.renlabex.common.android.ui.cell.StandardDropDown;

public final class StandardDropDownBinding implements ViewBinding {
  @NonNull
  private final StandardDropDown rootView;

  @NonNull
  public final StandardDropDown dropDown;

  @NonNull
  public final TextInputLayout layout;

  @NonNull
  public final MaterialAutoCompleteTextView text;

  private StandardDropDownBinding(@NonNull StandardDropDown rootView,
      @NonNull StandardDropDown dropDown, @NonNull TextInputLayout layout,
      @NonNull MaterialAutoCompleteTextView text) {
    this.rootView = rootView;
    this.dropDown = dropDown;
    this.layout = layout;
    this.text = text;
  }

  @Override
  @NonNull
  public StandardDropDown getRoot() {
    return rootView;
  }

  @NonNull
  public static StandardDropDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StandardDropDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout's own root, and the parent
    // only provides layout params. With `attachToParent` true, `parent` must not be null.
    View root = inflater.inflate(R.layout.standard_drop_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StandardDropDownBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump to the shared error path; `id` is set before each
    // search, so it names the child that was missing.
    missingId:
    {
      StandardDropDown dropDown = (StandardDropDown) rootView;

      id = R.id.layout;
      TextInputLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The text field is looked up only after the layout is found, so when both are missing the
      // error names `layout`.
      id = R.id.text;
      MaterialAutoCompleteTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new StandardDropDownBinding((StandardDropDown) rootView, dropDown, layout, text);
    }
    // Resolves the numeric id to its resource name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
