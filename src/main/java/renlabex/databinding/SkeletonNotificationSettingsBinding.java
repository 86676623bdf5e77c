/*
 * Holds the skeleton_notification_settings layout, whose only exposed view is its
 * NotificationSettingsSkeletonView root. The two inflate overloads inflate detached, attach
 * through addView only when asked, and hand the root to bind for a null check and a cast.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renlabex.R;
import renlabex.ui.settings.notification.cell.NotificationSettingsSkeletonView;

public final class SkeletonNotificationSettingsBinding implements ViewBinding {
  @NonNull
  private final NotificationSettingsSkeletonView rootView;

  private SkeletonNotificationSettingsBinding(
      @NonNull NotificationSettingsSkeletonView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NotificationSettingsSkeletonView getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.skeleton_notification_settings, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. The parent must then be non-null, or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonNotificationSettingsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SkeletonNotificationSettingsBinding((NotificationSettingsSkeletonView) rootView);
  }
}
