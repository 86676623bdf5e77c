/*
 * Supplies a MessagesShowRecipientsService.Factory by handing a SessionService and a background
 * Scheduler to MessagesServiceModule. It follows the same pattern as the other factories here:
 * providers are stored at construction and read on each get call. Every call resolves both
 * providers again and calls the module again.
 */
package renlabex.data.service.feature.messages;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.feature.messages.showchannel.MessagesShowRecipientsService;
import renlabex.data.session.SessionService;

public final class MessagesServiceModule_ProvideMessagesShowRecipientsServiceFactoryFactory implements Factory<MessagesShowRecipientsService.Factory> {
  private final MessagesServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Stores the module and providers without invoking any of them.
   */
  public MessagesServiceModule_ProvideMessagesShowRecipientsServiceFactoryFactory(
      MessagesServiceModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public MessagesShowRecipientsService.Factory get() {
    // The session service is resolved before the scheduler because Java evaluates arguments left
    // to right. If either provider fails, the module method is not called.
    return provideMessagesShowRecipientsServiceFactory(
        module,
        sessionServiceProvider.get(),
        backgroundSchedulerProvider.get());
  }

  public static MessagesServiceModule_ProvideMessagesShowRecipientsServiceFactoryFactory create(
      MessagesServiceModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new MessagesServiceModule_ProvideMessagesShowRecipientsServiceFactoryFactory(
        module,
        sessionServiceProvider,
        backgroundSchedulerProvider);
  }

  /**
   * Accepts ready instances, so it can be used without providers. get delegates here.
   */
  public static MessagesShowRecipientsService.Factory provideMessagesShowRecipientsServiceFactory(
      MessagesServiceModule instance,
      SessionService sessionService,
      Scheduler backgroundScheduler) {
    // A null from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMessagesShowRecipientsServiceFactory(sessionService, backgroundScheduler));
  }
}
