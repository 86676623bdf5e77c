/*
 * Binds the skeleton_activity_stream layout, whose root is itself an ActivitySkeletonView, and
 * looks up no children. Both inflate overloads funnel into bind, which only null-checks and casts,
 * so the same view object becomes both the binding root and recyclerView.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renlabex.R;
import renlabex.ui.activity.ActivitySkeletonView;

public final class SkeletonActivityStreamBinding implements ViewBinding {
  @NonNull
  private final ActivitySkeletonView rootView;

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
    // A null parent and a false attach mean the root is inflated without any parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonActivityStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. addView does that instead, and it needs a non-null parent
    // when attachToParent is true.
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

    ActivitySkeletonView recyclerView = (ActivitySkeletonView) rootView;

    return new SkeletonActivityStreamBinding((ActivitySkeletonView) rootView, recyclerView);
  }
}
