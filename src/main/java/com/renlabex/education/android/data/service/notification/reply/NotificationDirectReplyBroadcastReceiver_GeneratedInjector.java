/*
 * Declares the single method through which a NotificationDirectReplyBroadcastReceiver receives its
 * injected members.
 */
package com.renlabex.education.android.data.service.notification.reply;

public interface NotificationDirectReplyBroadcastReceiver_GeneratedInjector {
  void injectNotificationDirectReplyBroadcastReceiver(
      NotificationDirectReplyBroadcastReceiver notificationDirectReplyBroadcastReceiver);
}
