/*
 * Inflates the standard_refresh_list layout, or wraps one already inflated, and exposes its
 * refreshable root and the list inside it. bind needs one child, found by id, and reuses the root
 * as swipeRefresh, so rootView and swipeRefresh are the same object.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlabex.common.android.ui.base.CommonRecyclerView;
import com.renlabex.common.android.ui.refresh.RefreshLayout;
import com.renlabex.education.android.R;

public final class StandardRefreshListBinding implements ViewBinding {
  @NonNull
  private final RefreshLayout rootView;

  @NonNull
  public final CommonRecyclerView recyclerView;

  @NonNull
  public final RefreshLayout swipeRefresh;

  private StandardRefreshListBinding(@NonNull RefreshLayout rootView,
      @NonNull CommonRecyclerView recyclerView, @NonNull RefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public RefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StandardRefreshListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StandardRefreshListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout root comes back directly. If a parent is given it still
    // supplies layout params, and attachToParent true requires that parent to be non-null.
    View root = inflater.inflate(R.layout.standard_refresh_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StandardRefreshListBinding bind(@NonNull View rootView) {
    int id;
    // Only recycler_view is looked up. If it is absent, id still holds its value and the exception
    // names it.
    missingId: {
      id = R.id.recycler_view;
      CommonRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root doubles as swipeRefresh, so it must be a RefreshLayout for this cast to succeed.
      RefreshLayout swipeRefresh = (RefreshLayout) rootView;

      return new StandardRefreshListBinding((RefreshLayout) rootView, recyclerView, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
