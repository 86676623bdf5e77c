/*
 * Declares the single hook that injects a NotificationDirectReplyBroadcastReceiver's dependencies.
 */
package renlabex.data.service.notification.reply;

public interface NotificationDirectReplyBroadcastReceiver_GeneratedInjector {
  void injectNotificationDirectReplyBroadcastReceiver(
      NotificationDirectReplyBroadcastReceiver broadcastReceiver);
}
