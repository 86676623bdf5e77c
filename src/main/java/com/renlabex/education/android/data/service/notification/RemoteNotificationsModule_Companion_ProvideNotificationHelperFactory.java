/*
 * Supplies the NotificationHelper by passing the context, session service, registration service, a
 * provider of NotificationDirectReplyService and a background scheduler to
 * provideNotificationHelper on RemoteNotificationsModule's Companion holder. Four dependencies are
 * resolved on each get, but the direct-reply one is handed over unresolved, so the helper itself
 * decides when, or whether, to obtain the reply service. The reply-service factory in turn takes a
 * resolved helper. This split keeps each of the two from needing the other before either exists.
 */
package com.renlabex.education.android.data.service.notification;

import android.content.Context;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.notification.registration.NotificationRegistrationService;
import com.renlabex.education.android.data.service.notification.reply.NotificationDirectReplyService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class RemoteNotificationsModule_Companion_ProvideNotificationHelperFactory implements Factory<NotificationHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<NotificationRegistrationService> notificationRegistrationServiceProvider;

  /**
   * Kept as a provider and passed through untouched. Calling get on it here would require a reply
   * service, and so a helper, while this helper is still being built.
   */
  private final Provider<NotificationDirectReplyService> notificationDirectReplyServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public RemoteNotificationsModule_Companion_ProvideNotificationHelperFactory(
      Provider<Context> contextProvider, Provider<SessionService> sessionServiceProvider,
      Provider<NotificationRegistrationService> notificationRegistrationServiceProvider,
      Provider<NotificationDirectReplyService> notificationDirectReplyServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.contextProvider = contextProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.notificationRegistrationServiceProvider = notificationRegistrationServiceProvider;
    this.notificationDirectReplyServiceProvider = notificationDirectReplyServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public NotificationHelper get() {
    // Resolution order is context, session service, registration service, then scheduler; the
    // direct-reply provider sits between the last two without being resolved.
    return provideNotificationHelper(contextProvider.get(), sessionServiceProvider.get(), notificationRegistrationServiceProvider.get(), notificationDirectReplyServiceProvider, backgroundSchedulerProvider.get());
  }

  public static RemoteNotificationsModule_Companion_ProvideNotificationHelperFactory create(
      Provider<Context> contextProvider, Provider<SessionService> sessionServiceProvider,
      Provider<NotificationRegistrationService> notificationRegistrationServiceProvider,
      Provider<NotificationDirectReplyService> notificationDirectReplyServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new RemoteNotificationsModule_Companion_ProvideNotificationHelperFactory(contextProvider, sessionServiceProvider, notificationRegistrationServiceProvider, notificationDirectReplyServiceProvider, backgroundSchedulerProvider);
  }

  public static NotificationHelper provideNotificationHelper(Context context,
      SessionService sessionService,
      NotificationRegistrationService notificationRegistrationService,
      Provider<NotificationDirectReplyService> notificationDirectReplyService,
      Scheduler backgroundScheduler) {
    // A null from the Companion method throws NullPointerException rather than reaching injected
    // fields such as the messaging service's helper.
    return Preconditions.checkNotNullFromProvides(RemoteNotificationsModule.Companion.provideNotificationHelper(context, sessionService, notificationRegistrationService, notificationDirectReplyService, backgroundScheduler));
  }
}
