/*
 * Fills the notificationDirectReplyService field of a NotificationDirectReplyBroadcastReceiver
 * after the receiver exists, since Android creates broadcast receivers itself and no constructor
 * argument can carry the service.
 */
package renlabex.data.service.notification.reply;

import dagger.MembersInjector;
import dagger.internal.Provider;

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
    // The provider is resolved on each injection, so two receivers may get the same or different
    // service objects depending on that provider.
    injectNotificationDirectReplyService(instance, notificationDirectReplyServiceProvider.get());
  }

  public static void injectNotificationDirectReplyService(
      NotificationDirectReplyBroadcastReceiver instance,
      NotificationDirectReplyService notificationDirectReplyService) {
    // Writes the field directly, so the field must stay non-private and visible from this package.
    instance.notificationDirectReplyService = notificationDirectReplyService;
  }
}
