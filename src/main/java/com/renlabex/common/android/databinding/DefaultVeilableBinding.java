/*
 * View binding for the default_veilable layout, whose root is a VeilLayout exposed again as veil.
 * inflate() creates the view, attaches it only on request, and calls bind(). bind() checks for
 * null and casts the root.
 */
package com.renlabex.common.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.renlabex.common.android.R;
import com.renlabex.common.android.ui.skeleton.VeilLayout;

public final class DefaultVeilableBinding implements ViewBinding {
  private final VeilLayout rootView;

  public final VeilLayout veil;

  private DefaultVeilableBinding(VeilLayout rootView, VeilLayout veil) {
    this.rootView = rootView;
    this.veil = veil;
  }

  @Override
  public VeilLayout getRoot() {
    return rootView;
  }

  public static DefaultVeilableBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DefaultVeilableBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, so attaching relies on the addView call, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.default_veilable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DefaultVeilableBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // veil and rootView end up holding one reference. A root of another type throws
    // ClassCastException.
    VeilLayout veil = (VeilLayout) rootView;

    return new DefaultVeilableBinding((VeilLayout) rootView, veil);
  }
}
