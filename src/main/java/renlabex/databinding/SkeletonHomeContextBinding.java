/*
 * Gives typed access to the skeleton_home_context layout, whose root is a HomeContextSkeletonView.
 * Inflation goes through bind, which checks for null and casts the root once per field, so
 * rootView and recyclerView always refer to the same object and no child lookup takes place.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renlabex.R;
import renlabex.ui.home.context.educators.HomeContextSkeletonView;

public final class SkeletonHomeContextBinding implements ViewBinding {
  @NonNull
  private final HomeContextSkeletonView rootView;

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
    // Delegates with no parent, so the inflated root has no parent layout params and is left
    // detached.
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

    // A root of any other view type throws ClassCastException here, before the binding is built.
    HomeContextSkeletonView recyclerView = (HomeContextSkeletonView) rootView;

    return new SkeletonHomeContextBinding((HomeContextSkeletonView) rootView, recyclerView);
  }
}
