/*
 * Ties the skeleton_routines_event_index layout to its RoutinesEventIndexSkeletonView root, with
 * no child views exposed. The inflate overloads inflate detached, attach through addView when
 * attachToParent is true, and finish in bind, which rejects null and casts.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renlabex.R;
import renlabex.ui.home.routines.event.RoutinesEventIndexSkeletonView;

public final class SkeletonRoutinesEventIndexBinding implements ViewBinding {
  @NonNull
  private final RoutinesEventIndexSkeletonView rootView;

  private SkeletonRoutinesEventIndexBinding(@NonNull RoutinesEventIndexSkeletonView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RoutinesEventIndexSkeletonView getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonRoutinesEventIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonRoutinesEventIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root can get that container's layout params, while attaching is
    // left to addView.
    View root = inflater.inflate(R.layout.skeleton_routines_event_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonRoutinesEventIndexBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at run time, so null is rejected here with the argument
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SkeletonRoutinesEventIndexBinding((RoutinesEventIndexSkeletonView) rootView);
  }
}
