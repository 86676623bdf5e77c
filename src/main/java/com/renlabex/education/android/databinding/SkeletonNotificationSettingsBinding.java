/*
 * Binds the skeleton_notification_settings layout, whose root is a
 * NotificationSettingsSkeletonView with no bound children. Both inflate overloads route through
 * bind, which checks the root for null and casts it, so getRoot always returns that typed view.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.settings.notification.cell.NotificationSettingsSkeletonView;

public final class SkeletonNotificationSettingsBinding implements ViewBinding {
  @NonNull
  private final NotificationSettingsSkeletonView rootView;

  private SkeletonNotificationSettingsBinding(@NonNull NotificationSettingsSkeletonView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NotificationSettingsSkeletonView getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the addView below, while a non-null parent still shapes the layout
    // params of the inflated root.
    View root = inflater.inflate(R.layout.skeleton_notification_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonNotificationSettingsBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would be stored. Here it
    // fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SkeletonNotificationSettingsBinding((NotificationSettingsSkeletonView) rootView);
  }
}
