/*
 * Binds the skeleton_routines_event_index layout, whose root is a RoutinesEventIndexSkeletonView,
 * with no child lookups. Both inflate overloads run through bind, which null-checks the root and
 * casts it, so getRoot returns the typed view that was inflated or passed in.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.home.routines.event.RoutinesEventIndexSkeletonView;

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
    // Inflating without attaching, then calling addView only when attachToParent is true, lets one
    // bind call serve both cases.
    View root = inflater.inflate(R.layout.skeleton_routines_event_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonRoutinesEventIndexBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Binding a view of another type throws ClassCastException at this cast.
    return new SkeletonRoutinesEventIndexBinding((RoutinesEventIndexSkeletonView) rootView);
  }
}
