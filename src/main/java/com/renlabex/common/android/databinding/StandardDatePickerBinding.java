/*
 * Binds the standard_date_picker layout to typed fields. `inflate` builds the layout detached,
 * adds it to a parent if asked, then hands the root to `bind`. `bind` casts the root to
 * `StandardDatePicker` and looks up the `TextInputLayout` and `MaterialAutoCompleteTextView`
 * children by id. `datePicker` and the private root refer to the same view. A missing child makes
 * `bind` throw a `NullPointerException` naming that resource id.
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
import com.renlabex.common.android.ui.cell.StandardDatePicker;

public final class StandardDatePickerBinding implements ViewBinding {
  @NonNull
  private final StandardDatePicker rootView;

  @NonNull
  public final StandardDatePicker datePicker;

  @NonNull
  public final TextInputLayout layout;

  @NonNull
  public final MaterialAutoCompleteTextView text;

  private StandardDatePickerBinding(@NonNull StandardDatePicker rootView,
      @NonNull StandardDatePicker datePicker, @NonNull TextInputLayout layout,
      @NonNull MaterialAutoCompleteTextView text) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.layout = layout;
    this.text = text;
  }

  @Override
  @NonNull
  public StandardDatePicker getRoot() {
    return rootView;
  }

  @NonNull
  public static StandardDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StandardDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but not attached here, so it only supplies layout params and the
    // returned view is the layout root rather than the parent. If `attachToParent` is true with a
    // null parent, `addView` fails with a `NullPointerException`.
    View root = inflater.inflate(R.layout.standard_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StandardDatePickerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break from this block leaves `id` holding
    // the first id not found, which the message below reports.
    missingId:
    {
      // The cast runs before any lookup, so a root of another type throws `ClassCastException`
      // first.
      StandardDatePicker datePicker = (StandardDatePicker) rootView;

      id = R.id.layout;
      TextInputLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.text;
      MaterialAutoCompleteTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new StandardDatePickerBinding((StandardDatePicker) rootView, datePicker, layout, text);
    }
    // `getResourceName` turns the numeric id into its readable package:type/name form for the
    // error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
