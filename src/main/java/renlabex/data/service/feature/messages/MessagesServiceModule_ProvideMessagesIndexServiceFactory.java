/*
 * Supplies a MessagesIndexService by resolving a MessagesIndexCheckpointService, a SessionService
 * and a background Scheduler and passing them to MessagesServiceModule. The constructor and create
 * only keep the module and the providers. Every get call resolves all three providers again and
 * calls the module again. The static provideMessagesIndexService does the same work for callers
 * that already hold the instances.
 */
package renlabex.data.service.feature.messages;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.feature.checkpoints.messages.MessagesIndexCheckpointService;
import renlabex.data.service.feature.messages.index.MessagesIndexService;
import renlabex.data.session.SessionService;

public final class MessagesServiceModule_ProvideMessagesIndexServiceFactory implements Factory<MessagesIndexService> {
  private final MessagesServiceModule module;

  private final Provider<MessagesIndexCheckpointService> checkpointServiceProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * No provider is invoked here, so building this object does not require its dependencies to be
   * ready.
   */
  public MessagesServiceModule_ProvideMessagesIndexServiceFactory(
      MessagesServiceModule module,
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
    // Arguments are resolved in parameter order: checkpoint service, then session service, then
    // scheduler. A failing provider aborts the call before the module runs.
    return provideMessagesIndexService(
        module,
        checkpointServiceProvider.get(),
        sessionServiceProvider.get(),
        backgroundSchedulerProvider.get());
  }

  public static MessagesServiceModule_ProvideMessagesIndexServiceFactory create(
      MessagesServiceModule module,
      Provider<MessagesIndexCheckpointService> checkpointServiceProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new MessagesServiceModule_ProvideMessagesIndexServiceFactory(
        module,
        checkpointServiceProvider,
        sessionServiceProvider,
        backgroundSchedulerProvider);
  }

  /**
   * Takes plain instances instead of providers, so it can be called without wrapping each
   * dependency.
   */
  public static MessagesIndexService provideMessagesIndexService(
      MessagesServiceModule instance,
      MessagesIndexCheckpointService checkpointService,
      SessionService sessionService,
      Scheduler backgroundScheduler) {
    // A null result from the module becomes a NullPointerException here rather than a null service
    // handed to callers.
    return Preconditions.checkNotNullFromProvides(
        instance.provideMessagesIndexService(
            checkpointService, sessionService, backgroundScheduler));
  }
}
