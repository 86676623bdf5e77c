/*
 * Binds skeleton_activity_stream, whose only view is an ActivitySkeletonView root. With no
 * children to resolve, bind checks for null, casts the root and exposes it both through getRoot
 * and the recyclerView field.
 */
package com.renlabex.common.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlabex.common.android.R;
import com.renlabex.common.android.ui.activity.ActivitySkeletonView;

public final class SkeletonActivityStreamBinding implements ViewBinding {
  @NonNull
  private final ActivitySkeletonView rootView;

  /**
   * Refers to the same instance as rootView, not to a child view.
   */
  @NonNull
  public final ActivitySkeletonView recyclerView;

  private SkeletonActivityStreamBinding(@NonNull ActivitySkeletonView rootView,
      @NonNull ActivitySkeletonView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ActivitySkeletonView getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonActivityStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonActivityStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation with parent used only for layout parameters; attaching requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.skeleton_activity_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonActivityStreamBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not an ActivitySkeletonView; both
    // constructor arguments come from this one root.
    ActivitySkeletonView recyclerView = (ActivitySkeletonView) rootView;

    return new SkeletonActivityStreamBinding((ActivitySkeletonView) rootView, recyclerView);
  }
}
