/*
 * Binds the standard_label_accessory layout, which is a lone StandardAccessoryTextView root
 * without child views. Both inflate overloads feed bind, which throws NullPointerException on a
 * null root and otherwise casts it.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import renlabex.R;
import renlabex.ui.base.viewmodel.cell.StandardAccessoryTextView;

public final class StandardLabelAccessoryBinding implements ViewBinding {
  private final StandardAccessoryTextView rootView;

  private StandardLabelAccessoryBinding(StandardAccessoryTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public StandardAccessoryTextView getRoot() {
    return rootView;
  }

  public static StandardLabelAccessoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StandardLabelAccessoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so layout params come from the parent; the separate addView requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.standard_label_accessory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StandardLabelAccessoryBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another class fails here with ClassCastException.
    return new StandardLabelAccessoryBinding((StandardAccessoryTextView) rootView);
  }
}
