/*
 * Builds a NotificationHelper by pulling the context, session service, registration service and
 * background scheduler from their providers. These go, with the direct-reply provider left
 * unresolved, to RemoteNotificationsModule.Companion.provideNotificationHelper. get() is the
 * instance path, and create() only wraps the five providers. The static provideNotificationHelper
 * lets callers that already hold the values skip the providers. A null result from the module
 * method is turned into an exception instead of being returned.
 */
package renlabex.data.service.notification;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.notification.registration.NotificationRegistrationService;
import renlabex.data.service.notification.reply.NotificationDirectReplyService;
import renlabex.data.session.SessionService;

public final class RemoteNotificationsModule_Companion_ProvideNotificationHelperFactory implements Factory<NotificationHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<NotificationRegistrationService> notificationRegistrationServiceProvider;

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
    // Four providers are resolved here, left to right, but the direct-reply service is passed as
    // its provider, so that service is obtained only when the helper asks for it, not when the
    // helper is built.
    return provideNotificationHelper(contextProvider.get(), sessionServiceProvider.get(), notificationRegistrationServiceProvider.get(), notificationDirectReplyServiceProvider, backgroundSchedulerProvider.get());
  }

  public static RemoteNotificationsModule_Companion_ProvideNotificationHelperFactory create(
      Provider<Context> contextProvider, Provider<SessionService> sessionServiceProvider,
      Provider<NotificationRegistrationService> notificationRegistrationServiceProvider,
      Provider<NotificationDirectReplyService> notificationDirectReplyServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new RemoteNotificationsModule_Companion_ProvideNotificationHelperFactory(contextProvider, sessionServiceProvider, notificationRegistrationServiceProvider, notificationDirectReplyServiceProvider, backgroundSchedulerProvider);
  }

  /**
   * The direct-reply argument is typed as javax.inject.Provider, which is why get() can pass its
   * dagger.internal.Provider field straight through without resolving it.
   */
  public static NotificationHelper provideNotificationHelper(Context context,
      SessionService sessionService,
      NotificationRegistrationService notificationRegistrationService,
      javax.inject.Provider<NotificationDirectReplyService> notificationDirectReplyServiceProvider,
      Scheduler backgroundScheduler) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a caller
    // of this factory never receives a null helper.
    return Preconditions.checkNotNullFromProvides(RemoteNotificationsModule.Companion.provideNotificationHelper(context, sessionService, notificationRegistrationService, notificationDirectReplyServiceProvider, backgroundScheduler));
  }
}
