/*
 * Binds the standard_drop_down_list_item layout, which is one bare TextView with no children.
 * inflate builds it, and bind null-checks and casts it, so getRoot() returns the text view
 * directly.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import renlabex.R;

public final class StandardDropDownListItemBinding implements ViewBinding {
  private final TextView rootView;

  private StandardDropDownListItemBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static StandardDropDownListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StandardDropDownListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Created unattached so the parent's layout params apply; addView then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.standard_drop_down_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StandardDropDownListItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new StandardDropDownListItemBinding((TextView) rootView);
  }
}
