/*
 * View binding for the common_refresh_list layout, whose only bound view is its RefreshLayout
 * root. inflate() creates the layout, adds it to parent only when attachToParent is true, and then
 * delegates to bind(). bind() casts the root once and stores the same reference in both rootView
 * and swipeRefresh.
 */
package com.renlabex.common.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.renlabex.common.android.R;
import com.renlabex.common.android.ui.refresh.RefreshLayout;

public final class CommonRefreshListBinding implements ViewBinding {
  private final RefreshLayout rootView;

  public final RefreshLayout swipeRefresh;

  private CommonRefreshListBinding(RefreshLayout rootView,
      RefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  public RefreshLayout getRoot() {
    return rootView;
  }

  public static CommonRefreshListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CommonRefreshListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view. A null parent is allowed only
    // while attachToParent is false, because addView would otherwise be called on null.
    View root = inflater.inflate(R.layout.common_refresh_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CommonRefreshListBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than RefreshLayout throws ClassCastException here.
    RefreshLayout swipeRefresh = (RefreshLayout) rootView;

    return new CommonRefreshListBinding((RefreshLayout) rootView, swipeRefresh);
  }
}
