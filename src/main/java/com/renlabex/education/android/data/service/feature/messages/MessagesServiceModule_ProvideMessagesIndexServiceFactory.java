/*
 * Supplies MessagesIndexService instances by feeding a MessagesIndexCheckpointService, a session
 * service and a background scheduler into MessagesServiceModule. The module and the three
 * providers are fixed at construction. Each get then pulls current values from the providers and
 * asks the module for a service. The static create and provideMessagesIndexService let other
 * wiring code build this factory, or call the module method, without holding an instance of this
 * class.
 */
package com.renlabex.education.android.data.service.feature.messages;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.feature.checkpoints.messages.MessagesIndexCheckpointService;
import com.renlabex.education.android.data.service.feature.messages.index.MessagesIndexService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class MessagesServiceModule_ProvideMessagesIndexServiceFactory implements Factory<MessagesIndexService> {
  private final MessagesServiceModule module;

  /**
   * Source of the checkpoint service, which is handed to the module as its first dependency.
   */
  private final Provider<MessagesIndexCheckpointService> checkpointServiceProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public MessagesServiceModule_ProvideMessagesIndexServiceFactory(MessagesServiceModule module,
      Provider<MessagesIndexCheckpointService> checkpointServiceProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.checkpointServiceProvider = checkpointServiceProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public MessagesIndexService get() {
    // No result is cached here: two get calls lead to two module calls. Whether they return the
    // same service depends only on the module and the providers.
    return provideMessagesIndexService(module, checkpointServiceProvider.get(), sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static MessagesServiceModule_ProvideMessagesIndexServiceFactory create(
      MessagesServiceModule module,
      Provider<MessagesIndexCheckpointService> checkpointServiceProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new MessagesServiceModule_ProvideMessagesIndexServiceFactory(module, checkpointServiceProvider, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static MessagesIndexService provideMessagesIndexService(MessagesServiceModule instance,
      MessagesIndexCheckpointService checkpointService, SessionService sessionService,
      Scheduler backgroundScheduler) {
    // Rejects a null return from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMessagesIndexService(checkpointService, sessionService, backgroundScheduler));
  }
}
