/*
 * Binds the standard_drop_down layout, a StandardDropDown root containing a TextInputLayout (ID
 * layout) and a MaterialAutoCompleteTextView (ID text). inflate hands the new tree to bind, which
 * resolves the children in order and throws with the resource name of the first missing ID. The
 * root is also exposed as dropDown.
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
import renlabex.ui.cell.StandardDropDown;

public final class StandardDropDownBinding implements ViewBinding {
  private final StandardDropDown rootView;

  public final StandardDropDown dropDown;

  public final TextInputLayout layout_2;

  public final MaterialAutoCompleteTextView text;

  private StandardDropDownBinding(StandardDropDown rootView, StandardDropDown dropDown,
      TextInputLayout layout, MaterialAutoCompleteTextView text) {
    this.rootView = rootView;
    this.dropDown = dropDown;
    this.layout_2 = layout;
    this.text = text;
  }

  @Override
  public StandardDropDown getRoot() {
    return rootView;
  }

  public static StandardDropDownBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StandardDropDownBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is deferred so inflation uses the parent's layout params; a true attachToParent
    // with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.standard_drop_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StandardDropDownBinding bind(View rootView) {
    // A missing child breaks out with its ID for the error message.
    int id;
    missingId: {
      // The cast precedes the lookups, so a wrong root type throws ClassCastException even when
      // both children exist.
      StandardDropDown dropDown = (StandardDropDown) rootView;
      TextInputLayout layout = ViewBindings.findChildViewById(rootView, R.id.layout);
      if (layout == null) {
        id = R.id.layout;
        break missingId;
      }
      MaterialAutoCompleteTextView text = ViewBindings.findChildViewById(rootView, R.id.text);
      if (text == null) {
        id = R.id.text;
        break missingId;
      }
      return new StandardDropDownBinding((StandardDropDown) rootView, dropDown, layout, text);
    }
    // With layout present but text absent, id holds R.id.text and the message ends with its
    // id/text resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
