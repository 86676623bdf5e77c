/*
 * Fills the notificationDirectReplyService field of a NotificationDirectReplyBroadcastReceiver
 * that already exists, resolving the service from a provider stored at creation.
 */
package com.renlabex.education.android.data.service.notification.reply;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationDirectReplyBroadcastReceiver_MembersInjector implements MembersInjector<NotificationDirectReplyBroadcastReceiver> {
  private final Provider<NotificationDirectReplyService> notificationDirectReplyServiceProvider;

  public NotificationDirectReplyBroadcastReceiver_MembersInjector(
      Provider<NotificationDirectReplyService> notificationDirectReplyServiceProvider) {
    this.notificationDirectReplyServiceProvider = notificationDirectReplyServiceProvider;
  }

  public static MembersInjector<NotificationDirectReplyBroadcastReceiver> create(
      Provider<NotificationDirectReplyService> notificationDirectReplyServiceProvider) {
    return new NotificationDirectReplyBroadcastReceiver_MembersInjector(notificationDirectReplyServiceProvider);
  }

  @Override
  public void injectMembers(NotificationDirectReplyBroadcastReceiver instance) {
    // Resolves the provider on each call, so injecting two receivers asks the provider twice.
    injectNotificationDirectReplyService(instance, notificationDirectReplyServiceProvider.get());
  }

  public static void injectNotificationDirectReplyService(
      NotificationDirectReplyBroadcastReceiver instance,
      NotificationDirectReplyService notificationDirectReplyService) {
    // Writes the field directly, so the field must be accessible from this package; any previous
    // value is overwritten.
    instance.notificationDirectReplyService = notificationDirectReplyService;
  }
}
