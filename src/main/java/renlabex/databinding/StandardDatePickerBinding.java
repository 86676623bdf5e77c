/*
 * Binds the standard_date_picker layout, whose StandardDatePicker root holds a TextInputLayout
 * with ID layout and a MaterialAutoCompleteTextView with ID text. bind resolves both children,
 * failing with the name of the first absent ID. It exposes the root both through getRoot() and as
 * the datePicker field. layout_2 and layout reference the same TextInputLayout.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import renlabex.R;
import renlabex.ui.cell.StandardDatePicker;

public final class StandardDatePickerBinding implements ViewBinding {
  private final StandardDatePicker rootView;

  public final StandardDatePicker datePicker;

  public final TextInputLayout layout_2;

  /** The same view as layout_2, under the name the views read. */
  public final TextInputLayout layout;

  public final MaterialAutoCompleteTextView text;

  private StandardDatePickerBinding(StandardDatePicker rootView, StandardDatePicker datePicker,
      TextInputLayout layout, MaterialAutoCompleteTextView text) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.layout_2 = layout;
    // Assigned from layout_2 after it is set, which keeps the two fields identical.
    this.layout = this.layout_2;
    this.text = text;
  }

  @Override
  public StandardDatePicker getRoot() {
    return rootView;
  }

  public static StandardDatePickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StandardDatePickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so layout params come from the parent; addView below then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.standard_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StandardDatePickerBinding bind(View rootView) {
    // A missing child breaks out with its ID for the error message.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type throws ClassCastException
      // before a missing child can be reported.
      StandardDatePicker datePicker = (StandardDatePicker) rootView;
      TextInputLayout layout = ViewBindings.findChildViewById(rootView, R.id.layout);
      if (layout == null) {
        id = R.id.layout;
        break missingId;
      }
      // Checked after layout, so if both are absent the message names layout.
      MaterialAutoCompleteTextView text = ViewBindings.findChildViewById(rootView, R.id.text);
      if (text == null) {
        id = R.id.text;
        break missingId;
      }
      return new StandardDatePickerBinding((StandardDatePicker) rootView, datePicker, layout, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
