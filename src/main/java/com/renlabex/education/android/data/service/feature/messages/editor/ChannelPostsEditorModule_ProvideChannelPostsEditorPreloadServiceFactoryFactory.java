/*
 * Supplies ChannelPostsEditorPreloadService.Factory from three inputs: an editor service factory,
 * a session service and a background scheduler. That first input has the same type produced by
 * ChannelPostsEditorModule_ProvideChannelPostsEditorServiceFactoryFactory, which puts this class
 * at the end of the editor wiring shown. Each get() resolves all three providers in order and
 * passes them to ChannelPostsEditorModule, checking the result for null.
 */
package com.renlabex.education.android.data.service.feature.messages.editor;

import com.renlabex.common.android.data.session.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class ChannelPostsEditorModule_ProvideChannelPostsEditorPreloadServiceFactoryFactory implements Factory<ChannelPostsEditorPreloadService.Factory> {
  private final ChannelPostsEditorModule module;

  /**
   * This provider is resolved first in get(). Any cost or failure in building the editor service
   * factory therefore happens before the session service and scheduler are fetched.
   */
  private final Provider<ChannelPostsEditorService.Factory> channelPostsEditorServiceFactoryProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public ChannelPostsEditorModule_ProvideChannelPostsEditorPreloadServiceFactoryFactory(
      ChannelPostsEditorModule module,
      Provider<ChannelPostsEditorService.Factory> channelPostsEditorServiceFactoryProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.channelPostsEditorServiceFactoryProvider = channelPostsEditorServiceFactoryProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public ChannelPostsEditorPreloadService.Factory get() {
    // Each call resolves all three providers afresh and keeps nothing, so two calls can yield two
    // separate preload factories.
    return provideChannelPostsEditorPreloadServiceFactory(module, channelPostsEditorServiceFactoryProvider.get(), sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static ChannelPostsEditorModule_ProvideChannelPostsEditorPreloadServiceFactoryFactory create(
      ChannelPostsEditorModule module,
      Provider<ChannelPostsEditorService.Factory> channelPostsEditorServiceFactoryProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new ChannelPostsEditorModule_ProvideChannelPostsEditorPreloadServiceFactoryFactory(module, channelPostsEditorServiceFactoryProvider, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static ChannelPostsEditorPreloadService.Factory provideChannelPostsEditorPreloadServiceFactory(
      ChannelPostsEditorModule instance,
      ChannelPostsEditorService.Factory channelPostsEditorServiceFactory,
      SessionService sessionService, Scheduler backgroundScheduler) {
    // A null return from the module raises a NullPointerException instead of being handed on.
    return Preconditions.checkNotNullFromProvides(instance.provideChannelPostsEditorPreloadServiceFactory(channelPostsEditorServiceFactory, sessionService, backgroundScheduler));
  }
}
