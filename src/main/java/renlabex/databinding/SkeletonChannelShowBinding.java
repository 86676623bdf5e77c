/*
 * Wraps the skeleton_channel_show layout, whose root is a ChannelShowSkeletonView, and exposes
 * none of its children. The inflate overloads inflate without attaching, add the root to the
 * parent only when asked, and pass it to bind, which keeps it as the binding root.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renlabex.R;
import renlabex.ui.messages.show.ChannelShowSkeletonView;

public final class SkeletonChannelShowBinding implements ViewBinding {
  @NonNull
  private final ChannelShowSkeletonView rootView;

  private SkeletonChannelShowBinding(@NonNull ChannelShowSkeletonView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ChannelShowSkeletonView getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonChannelShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonChannelShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so bind always gets the inflated root itself. A true
    // attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.skeleton_channel_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonChannelShowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SkeletonChannelShowBinding((ChannelShowSkeletonView) rootView);
  }
}
