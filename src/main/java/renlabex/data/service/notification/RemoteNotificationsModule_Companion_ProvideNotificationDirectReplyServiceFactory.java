/*
 * Builds the NotificationDirectReplyService from nine dependencies: an Android Context, the
 * session service, a background Scheduler, the notification registration service,
 * NotificationHelper, and show-service factories for stories, notes, moments and channel posts.
 * The provide method sits on RemoteNotificationsModule.Companion, so this class holds only
 * providers and calls the companion statically. get() resolves each provider in field order and
 * passes the values to the static proxy, which rejects null. Nothing is cached between calls.
 */
package renlabex.data.service.notification;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.feature.messages.post.ChannelPostsShowService;
import renlabex.data.service.moment.MomentsShowService;
import renlabex.data.service.note.show.NotesShowService;
import renlabex.data.service.notification.registration.NotificationRegistrationService;
import renlabex.data.service.notification.reply.NotificationDirectReplyService;
import renlabex.data.service.story.show.StoriesShowService;
import renlabex.data.session.SessionService;

public final class RemoteNotificationsModule_Companion_ProvideNotificationDirectReplyServiceFactory implements Factory<NotificationDirectReplyService> {
  private final Provider<Context> contextProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  private final Provider<NotificationRegistrationService> notificationRegistrationServiceProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  /**
   * The four show-service dependencies are injected as factories, so the reply service receives
   * creators for those services rather than ready-made instances.
   */
  private final Provider<StoriesShowService.Factory> storiesShowServiceFactoryProvider;

  private final Provider<NotesShowService.Factory> notesShowServiceFactoryProvider;

  private final Provider<MomentsShowService.Factory> momentsShowServiceFactoryProvider;

  private final Provider<ChannelPostsShowService.Factory> postsShowServiceFactoryProvider;

  public RemoteNotificationsModule_Companion_ProvideNotificationDirectReplyServiceFactory(
      Provider<Context> contextProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<NotificationRegistrationService> notificationRegistrationServiceProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<StoriesShowService.Factory> storiesShowServiceFactoryProvider,
      Provider<NotesShowService.Factory> notesShowServiceFactoryProvider,
      Provider<MomentsShowService.Factory> momentsShowServiceFactoryProvider,
      Provider<ChannelPostsShowService.Factory> postsShowServiceFactoryProvider) {
    // Providers are stored without null checks, so a null provider fails only when get() reads it.
    this.contextProvider = contextProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
    this.notificationRegistrationServiceProvider = notificationRegistrationServiceProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.storiesShowServiceFactoryProvider = storiesShowServiceFactoryProvider;
    this.notesShowServiceFactoryProvider = notesShowServiceFactoryProvider;
    this.momentsShowServiceFactoryProvider = momentsShowServiceFactoryProvider;
    this.postsShowServiceFactoryProvider = postsShowServiceFactoryProvider;
  }

  @Override
  public NotificationDirectReplyService get() {
    // Resolves the nine providers left to right, from the Context to the channel-posts factory. If
    // one throws, the later providers are not queried and the companion method is never called.
    return provideNotificationDirectReplyService(
        contextProvider.get(),
        sessionServiceProvider.get(),
        backgroundSchedulerProvider.get(),
        notificationRegistrationServiceProvider.get(),
        notificationHelperProvider.get(),
        storiesShowServiceFactoryProvider.get(),
        notesShowServiceFactoryProvider.get(),
        momentsShowServiceFactoryProvider.get(),
        postsShowServiceFactoryProvider.get());
  }

  /**
   * Static alternative to the constructor that returns a new factory on each call. Its parameter
   * order mirrors the constructor's, and both must stay aligned with the field assignments.
   */
  public static RemoteNotificationsModule_Companion_ProvideNotificationDirectReplyServiceFactory create(Provider<Context> contextProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<NotificationRegistrationService> notificationRegistrationServiceProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<StoriesShowService.Factory> storiesShowServiceFactoryProvider,
      Provider<NotesShowService.Factory> notesShowServiceFactoryProvider,
      Provider<MomentsShowService.Factory> momentsShowServiceFactoryProvider,
      Provider<ChannelPostsShowService.Factory> postsShowServiceFactoryProvider) {
    return new RemoteNotificationsModule_Companion_ProvideNotificationDirectReplyServiceFactory(contextProvider, sessionServiceProvider, backgroundSchedulerProvider, notificationRegistrationServiceProvider, notificationHelperProvider, storiesShowServiceFactoryProvider, notesShowServiceFactoryProvider, momentsShowServiceFactoryProvider, postsShowServiceFactoryProvider);
  }

  /** Proxies {@link RemoteNotificationsModule.Companion#provideNotificationDirectReplyService} */
  public static NotificationDirectReplyService provideNotificationDirectReplyService(
      Context context,
      SessionService sessionService,
      Scheduler backgroundScheduler,
      NotificationRegistrationService notificationRegistrationService,
      NotificationHelper notificationHelper,
      StoriesShowService.Factory storiesShowServiceFactory,
      NotesShowService.Factory notesShowServiceFactory,
      MomentsShowService.Factory momentsShowServiceFactory,
      ChannelPostsShowService.Factory postsShowServiceFactory) {
    // Converts a null result from the companion method into a NullPointerException, so get()
    // returns a non-null service or throws.
    return Preconditions.checkNotNullFromProvides(
        RemoteNotificationsModule.Companion.provideNotificationDirectReplyService(
            context,
            sessionService,
            backgroundScheduler,
            notificationRegistrationService,
            notificationHelper,
            storiesShowServiceFactory,
            notesShowServiceFactory,
            momentsShowServiceFactory,
            postsShowServiceFactory));
  }
}
