/*
 * View binding for the common_list layout, whose root view is itself a CommonRecyclerView.
 * inflate() builds the layout, attaches it to parent only when asked, and passes the root to
 * bind(). bind() casts the root and exposes it both as the root and as recyclerView.
 */
package com.renlabex.common.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.renlabex.common.android.R;
import com.renlabex.common.android.ui.base.CommonRecyclerView;

public final class CommonListBinding implements ViewBinding {
  private final CommonRecyclerView rootView;

  public final CommonRecyclerView recyclerView;

  private CommonListBinding(CommonRecyclerView rootView,
      CommonRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public CommonRecyclerView getRoot() {
    return rootView;
  }

  public static CommonListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CommonListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. Attachment happens through addView below, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.common_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CommonListBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed. A root of any other type fails here with ClassCastException.
    CommonRecyclerView recyclerView = (CommonRecyclerView) rootView;

    return new CommonListBinding((CommonRecyclerView) rootView, recyclerView);
  }
}
