/*
 * Binds the skeleton_routines_child_index layout, whose root is a RoutinesChildIndexSkeletonView,
 * and exposes only that root. Both inflate overloads and direct bind calls converge on bind, which
 * rejects null and casts the view to the root type.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renlabex.R;
import renlabex.ui.home.routines.child.RoutinesChildIndexSkeletonView;

public final class SkeletonRoutinesChildIndexBinding implements ViewBinding {
  @NonNull
  private final RoutinesChildIndexSkeletonView rootView;

  private SkeletonRoutinesChildIndexBinding(@NonNull RoutinesChildIndexSkeletonView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RoutinesChildIndexSkeletonView getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonRoutinesChildIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonRoutinesChildIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.skeleton_routines_child_index, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; a null parent then throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonRoutinesChildIndexBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SkeletonRoutinesChildIndexBinding((RoutinesChildIndexSkeletonView) rootView);
  }
}
