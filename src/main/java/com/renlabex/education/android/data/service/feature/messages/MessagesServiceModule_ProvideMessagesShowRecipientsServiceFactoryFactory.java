/*
 * Yields a MessagesShowRecipientsService.Factory from MessagesServiceModule using only a session
 * service and a background scheduler. The constructor and create store the module and the two
 * providers. get resolves both providers each time and goes through the static
 * provideMessagesShowRecipientsServiceFactory, whose null check covers direct callers too.
 */
package com.renlabex.education.android.data.service.feature.messages;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.feature.messages.showchannel.MessagesShowRecipientsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class MessagesServiceModule_ProvideMessagesShowRecipientsServiceFactoryFactory implements Factory<MessagesShowRecipientsService.Factory> {
  private final MessagesServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public MessagesServiceModule_ProvideMessagesShowRecipientsServiceFactoryFactory(
      MessagesServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    // Nothing is read from the providers yet; that waits until get.
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public MessagesShowRecipientsService.Factory get() {
    // The session service is resolved before the scheduler, following Java's left-to-right
    // argument evaluation, and a new module call follows on every get.
    return provideMessagesShowRecipientsServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static MessagesServiceModule_ProvideMessagesShowRecipientsServiceFactoryFactory create(
      MessagesServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new MessagesServiceModule_ProvideMessagesShowRecipientsServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static MessagesShowRecipientsService.Factory provideMessagesShowRecipientsServiceFactory(
      MessagesServiceModule instance, SessionService sessionService,
      Scheduler backgroundScheduler) {
    // A null factory from the module is turned into a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideMessagesShowRecipientsServiceFactory(sessionService, backgroundScheduler));
  }
}
