/*
 * Binds the standard_remove_accessory layout, a single StandardRemoveAccessory that is both root
 * and icon. bind null-checks the root and casts it, then stores that one object in both fields, so
 * getRoot() and icon return the same view.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import renlabex.R;
import renlabex.ui.cell.StandardRemoveAccessory;

public final class StandardRemoveAccessoryBinding implements ViewBinding {
  private final StandardRemoveAccessory rootView;

  public final StandardRemoveAccessory icon;

  private StandardRemoveAccessoryBinding(StandardRemoveAccessory rootView,
      StandardRemoveAccessory icon) {
    this.rootView = rootView;
    this.icon = icon;
  }

  @Override
  public StandardRemoveAccessory getRoot() {
    return rootView;
  }

  public static StandardRemoveAccessoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StandardRemoveAccessoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation does not attach, so the parent's layout params are used; addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.standard_remove_accessory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StandardRemoveAccessoryBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup because the icon is the root, so a root of another class throws
    // ClassCastException here.
    StandardRemoveAccessory icon = (StandardRemoveAccessory) rootView;

    return new StandardRemoveAccessoryBinding((StandardRemoveAccessory) rootView, icon);
  }
}
