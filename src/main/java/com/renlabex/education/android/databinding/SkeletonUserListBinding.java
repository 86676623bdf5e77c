/*
 * Inflates the skeleton_user_list layout, or wraps one already inflated, and exposes only its root
 * as a UserListSkeletonView; no child views are looked up.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.user.list.UserListSkeletonView;

public final class SkeletonUserListBinding implements ViewBinding {
  @NonNull
  private final UserListSkeletonView rootView;

  private SkeletonUserListBinding(@NonNull UserListSkeletonView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public UserListSkeletonView getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflated root is returned, then added to parent only when
    // asked. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.skeleton_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonUserListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type makes this cast throw.
    return new SkeletonUserListBinding((UserListSkeletonView) rootView);
  }
}
