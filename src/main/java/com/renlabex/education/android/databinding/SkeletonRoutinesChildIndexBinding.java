/*
 * Binds the skeleton_routines_child_index layout, whose root is a RoutinesChildIndexSkeletonView
 * and which exposes no child views. inflate produces the root and passes it to bind. bind only
 * rejects null and casts, so no missing-id error can arise.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.home.routines.child.RoutinesChildIndexSkeletonView;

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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonRoutinesChildIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params while attachToRoot stays false, leaving the attach
    // decision to attachToParent.
    View root = inflater.inflate(R.layout.skeleton_routines_child_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonRoutinesChildIndexBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView rather than being cast and stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SkeletonRoutinesChildIndexBinding((RoutinesChildIndexSkeletonView) rootView);
  }
}
