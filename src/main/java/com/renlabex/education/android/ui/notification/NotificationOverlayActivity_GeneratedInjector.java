/*
 * Declares the hook by which the component fills a NotificationOverlayActivity's injected fields.
 */
package com.renlabex.education.android.ui.notification;

public interface NotificationOverlayActivity_GeneratedInjector {
  void injectNotificationOverlayActivity(NotificationOverlayActivity notificationOverlayActivity);
}
