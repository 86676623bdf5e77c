/*
 * Yields a MessagesShowChannelService.Factory, not a service, built by MessagesServiceModule from
 * a session service, a Gson instance and a background scheduler. get resolves the three providers
 * on each call and forwards them to the static provideMessagesShowChannelServiceFactory. That
 * method can also be called on its own and applies the non-null check either way.
 */
package com.renlabex.education.android.data.service.feature.messages;

import com.google.gson.Gson;
import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.feature.messages.showchannel.MessagesShowChannelService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class MessagesServiceModule_ProvideMessagesShowChannelServiceFactoryFactory implements Factory<MessagesShowChannelService.Factory> {
  private final MessagesServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  /**
   * Provides the Gson instance that the module receives for building the channel service factory.
   * It is read once per get, not at construction.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public MessagesServiceModule_ProvideMessagesShowChannelServiceFactoryFactory(
      MessagesServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Gson> gsonProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.gsonProvider = gsonProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public MessagesShowChannelService.Factory get() {
    // All three providers are resolved before the module runs, so an exception from any provider
    // ends the call before the module is reached.
    return provideMessagesShowChannelServiceFactory(module, sessionServiceProvider.get(), gsonProvider.get(), backgroundSchedulerProvider.get());
  }

  public static MessagesServiceModule_ProvideMessagesShowChannelServiceFactoryFactory create(
      MessagesServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Gson> gsonProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    return new MessagesServiceModule_ProvideMessagesShowChannelServiceFactoryFactory(module, sessionServiceProvider, gsonProvider, backgroundSchedulerProvider);
  }

  public static MessagesShowChannelService.Factory provideMessagesShowChannelServiceFactory(
      MessagesServiceModule instance, SessionService sessionService, Gson gson,
      Scheduler backgroundScheduler) {
    // If the module hands back null, checkNotNullFromProvides throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMessagesShowChannelServiceFactory(sessionService, gson, backgroundScheduler));
  }
}
