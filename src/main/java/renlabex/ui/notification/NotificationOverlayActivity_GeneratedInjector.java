/*
 * Entry point through which a component injects fields into a NotificationOverlayActivity.
 */
package renlabex.ui.notification;

public interface NotificationOverlayActivity_GeneratedInjector {
  void injectNotificationOverlayActivity(NotificationOverlayActivity notificationOverlayActivity);
}
