/*
 * Supplies a MessagesShowChannelService.Factory, a factory object rather than a channel service
 * itself, built from a SessionService, a Gson instance and a background Scheduler. The providers
 * are stored when this object is built and read only inside get. Each get call resolves all three
 * again and asks MessagesServiceModule for the result.
 */
package renlabex.data.service.feature.messages;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.feature.messages.showchannel.MessagesShowChannelService;
import renlabex.data.session.SessionService;

public final class MessagesServiceModule_ProvideMessagesShowChannelServiceFactoryFactory implements Factory<MessagesShowChannelService.Factory> {
  private final MessagesServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Only assigns fields, so none of the three dependencies is needed until get runs.
   */
  public MessagesServiceModule_ProvideMessagesShowChannelServiceFactoryFactory(
      MessagesServiceModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.gsonProvider = gsonProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public MessagesShowChannelService.Factory get() {
    // Resolution runs left to right: session service, Gson, then scheduler. An exception from any
    // provider stops the call before the module is reached.
    return provideMessagesShowChannelServiceFactory(
        module,
        sessionServiceProvider.get(),
        gsonProvider.get(),
        backgroundSchedulerProvider.get());
  }

  public static MessagesServiceModule_ProvideMessagesShowChannelServiceFactoryFactory create(
      MessagesServiceModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new MessagesServiceModule_ProvideMessagesShowChannelServiceFactoryFactory(
        module,
        sessionServiceProvider,
        gsonProvider,
        backgroundSchedulerProvider);
  }

  /**
   * The direct-instance variant, shared by get.
   */
  public static MessagesShowChannelService.Factory provideMessagesShowChannelServiceFactory(
      MessagesServiceModule instance,
      SessionService sessionService,
      Gson gson,
      Scheduler backgroundScheduler) {
    // Turns a null return from the module into a NullPointerException, so callers never receive a
    // null factory.
    return Preconditions.checkNotNullFromProvides(instance.provideMessagesShowChannelServiceFactory(sessionService, gson, backgroundScheduler));
  }
}
