/*
 * Supplies the NotificationDirectReplyService by resolving nine providers and passing them to
 * provideNotificationDirectReplyService on RemoteNotificationsModule's Companion holder. The nine
 * are the context, session service, background scheduler, registration service,
 * NotificationHelper, and the show-service factories for stories, notes, moments and channel
 * posts. No module instance is held; only the providers are stored. This factory resolves the
 * helper at once, while the helper factory receives only a provider of this service. As a result,
 * building a helper never requires building a reply service first, even though each type depends
 * on the other.
 */
package com.renlabex.education.android.data.service.notification;

import android.content.Context;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.feature.messages.post.ChannelPostsShowService;
import com.renlabex.education.android.data.service.moment.MomentsShowService;
import com.renlabex.education.android.data.service.note.show.NotesShowService;
import com.renlabex.education.android.data.service.notification.registration.NotificationRegistrationService;
import com.renlabex.education.android.data.service.notification.reply.NotificationDirectReplyService;
import com.renlabex.education.android.data.service.story.show.StoriesShowService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class RemoteNotificationsModule_Companion_ProvideNotificationDirectReplyServiceFactory implements Factory<NotificationDirectReplyService> {
  private final Provider<Context> contextProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  private final Provider<NotificationRegistrationService> notificationRegistrationServiceProvider;

  /**
   * Resolved to an instance in get rather than passed on as a provider; the helper side of the
   * pair is the one that defers.
   */
  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<StoriesShowService.Factory> storiesShowServiceFactoryProvider;

  /**
   * Carries the same type that the notes-show service factory class yields.
   */
  private final Provider<NotesShowService.Factory> notesShowServiceFactoryProvider;

  private final Provider<MomentsShowService.Factory> momentsShowServiceFactoryProvider;

  /**
   * Holds ChannelPostsShowService factories under the shorter posts name and feeds the last
   * argument of the Companion method.
   */
  private final Provider<ChannelPostsShowService.Factory> postsShowServiceFactoryProvider;

  public RemoteNotificationsModule_Companion_ProvideNotificationDirectReplyServiceFactory(
      Provider<Context> contextProvider, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<NotificationRegistrationService> notificationRegistrationServiceProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<StoriesShowService.Factory> storiesShowServiceFactoryProvider,
      Provider<NotesShowService.Factory> notesShowServiceFactoryProvider,
      Provider<MomentsShowService.Factory> momentsShowServiceFactoryProvider,
      Provider<ChannelPostsShowService.Factory> postsShowServiceFactoryProvider) {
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
    // All nine providers are resolved in declaration order before the Companion method runs, so
    // all four show-service factories are obtained on every get call.
    return provideNotificationDirectReplyService(contextProvider.get(), sessionServiceProvider.get(), backgroundSchedulerProvider.get(), notificationRegistrationServiceProvider.get(), notificationHelperProvider.get(), storiesShowServiceFactoryProvider.get(), notesShowServiceFactoryProvider.get(), momentsShowServiceFactoryProvider.get(), postsShowServiceFactoryProvider.get());
  }

  /**
   * Parameters follow the same order as in the constructor and the provide method. Since all nine
   * provider types differ, swapping two arguments fails to compile rather than misrouting a
   * dependency.
   */
  public static RemoteNotificationsModule_Companion_ProvideNotificationDirectReplyServiceFactory create(
      Provider<Context> contextProvider, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<NotificationRegistrationService> notificationRegistrationServiceProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<StoriesShowService.Factory> storiesShowServiceFactoryProvider,
      Provider<NotesShowService.Factory> notesShowServiceFactoryProvider,
      Provider<MomentsShowService.Factory> momentsShowServiceFactoryProvider,
      Provider<ChannelPostsShowService.Factory> postsShowServiceFactoryProvider) {
    return new RemoteNotificationsModule_Companion_ProvideNotificationDirectReplyServiceFactory(contextProvider, sessionServiceProvider, backgroundSchedulerProvider, notificationRegistrationServiceProvider, notificationHelperProvider, storiesShowServiceFactoryProvider, notesShowServiceFactoryProvider, momentsShowServiceFactoryProvider, postsShowServiceFactoryProvider);
  }

  public static NotificationDirectReplyService provideNotificationDirectReplyService(Context context,
      SessionService sessionService, Scheduler backgroundScheduler,
      NotificationRegistrationService notificationRegistrationService,
      NotificationHelper notificationHelper, StoriesShowService.Factory storiesShowServiceFactory,
      NotesShowService.Factory notesShowServiceFactory,
      MomentsShowService.Factory momentsShowServiceFactory,
      ChannelPostsShowService.Factory postsShowServiceFactory) {
    // A null from the Companion method throws NullPointerException here instead of reaching the
    // service's users.
    return Preconditions.checkNotNullFromProvides(RemoteNotificationsModule.Companion.provideNotificationDirectReplyService(context, sessionService, backgroundScheduler, notificationRegistrationService, notificationHelper, storiesShowServiceFactory, notesShowServiceFactory, momentsShowServiceFactory, postsShowServiceFactory));
  }
}
