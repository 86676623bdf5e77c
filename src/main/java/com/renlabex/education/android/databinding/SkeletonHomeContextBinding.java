/*
 * Binds the skeleton_home_context layout, whose root is a HomeContextSkeletonView, and exposes
 * that same root a second time as recyclerView. bind needs no child lookups, so beyond a null
 * check it only casts the root.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.home.context.HomeContextSkeletonView;

public final class SkeletonHomeContextBinding implements ViewBinding {
  @NonNull
  private final HomeContextSkeletonView rootView;

  /**
   * Refers to the same object as rootView, not to a child. Both are set from the root view in
   * bind.
   */
  @NonNull
  public final HomeContextSkeletonView recyclerView;

  private SkeletonHomeContextBinding(@NonNull HomeContextSkeletonView rootView,
      @NonNull HomeContextSkeletonView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public HomeContextSkeletonView getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonHomeContextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonHomeContextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.skeleton_home_context, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonHomeContextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself fills the recyclerView role, so the same view is passed for both constructor
    // arguments.
    HomeContextSkeletonView recyclerView = (HomeContextSkeletonView) rootView;

    return new SkeletonHomeContextBinding((HomeContextSkeletonView) rootView, recyclerView);
  }
}
