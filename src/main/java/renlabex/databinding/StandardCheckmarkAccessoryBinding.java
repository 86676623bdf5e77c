/*
 * Binds the standard_checkmark_accessory layout, which consists only of a StandardCheckmarkView
 * root. The inflate overloads build that view and pass it to bind, which rejects null and casts
 * it; there are no child views to look up.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import renlabex.R;
import renlabex.ui.base.viewmodel.cell.StandardCheckmarkView;

public final class StandardCheckmarkAccessoryBinding implements ViewBinding {
  private final StandardCheckmarkView rootView;

  private StandardCheckmarkAccessoryBinding(StandardCheckmarkView rootView) {
    this.rootView = rootView;
  }

  @Override
  public StandardCheckmarkView getRoot() {
    return rootView;
  }

  public static StandardCheckmarkAccessoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StandardCheckmarkAccessoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached to take the parent's layout params; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.standard_checkmark_accessory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StandardCheckmarkAccessoryBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a StandardCheckmarkView fails here with ClassCastException.
    return new StandardCheckmarkAccessoryBinding((StandardCheckmarkView) rootView);
  }
}
