/*
 * Binds the common_refresh_list layout, whose root is a RefreshLayout. No children are looked up.
 * bind rejects null, casts that root, and stores it twice: as the private root returned by getRoot
 * and as the public swipeRefresh field.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renlabex.R;
import renlabex.ui.refresh.RefreshLayout;

public final class CommonRefreshListBinding implements ViewBinding {
  @NonNull
  private final RefreshLayout rootView;

  /**
   * Refers to the same RefreshLayout as getRoot, because the refresh container is the layout's
   * root, not a child inside it.
   */
  @NonNull
  public final RefreshLayout swipeRefresh;

  private CommonRefreshListBinding(@NonNull RefreshLayout rootView,
      @NonNull RefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  @Override
  public RefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonRefreshListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonRefreshListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, parent only lends layout params. Attaching is left to addView below, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.common_refresh_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonRefreshListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both constructor arguments are the one cast view; a root of any other class throws
    // ClassCastException here.
    return new CommonRefreshListBinding((RefreshLayout) rootView, (RefreshLayout) rootView);
  }
}
