/*
 * Binds the skeleton_channel_show layout, whose root is itself a ChannelShowSkeletonView, with no
 * child views to look up. bind only checks for null and casts, so the binding is just a typed
 * handle on the root.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.messages.show.ChannelShowSkeletonView;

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
    // Inflates detached, using parent only for layout params, then attaches by hand when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.skeleton_channel_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonChannelShowBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path. This explicit check is the one failure
    // for a null root, with the message rootView, while a view of the wrong type fails the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SkeletonChannelShowBinding((ChannelShowSkeletonView) rootView);
  }
}
