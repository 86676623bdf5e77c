/*
 * Binds the skeleton_user_list layout, whose whole content is a single UserListSkeletonView root,
 * so the binding holds only that root. inflate builds the view and hands it to bind, which rejects
 * null and casts.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import renlabex.R;
import renlabex.ui.user.list.UserListSkeletonView;

public final class SkeletonUserListBinding implements ViewBinding {
  private final UserListSkeletonView rootView;

  private SkeletonUserListBinding(UserListSkeletonView rootView) {
    this.rootView = rootView;
  }

  @Override
  public UserListSkeletonView getRoot() {
    return rootView;
  }

  public static SkeletonUserListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SkeletonUserListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is deferred so inflation uses the parent's layout params; addView then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.skeleton_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SkeletonUserListBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SkeletonUserListBinding((UserListSkeletonView) rootView);
  }
}
