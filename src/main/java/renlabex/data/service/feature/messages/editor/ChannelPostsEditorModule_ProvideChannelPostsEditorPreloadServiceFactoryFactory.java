/*
 * Supplies a ChannelPostsEditorPreloadService.Factory. It depends on a
 * ChannelPostsEditorService.Factory, the type that
 * ChannelPostsEditorModule_ProvideChannelPostsEditorServiceFactoryFactory supplies, together with
 * a SessionService and a background Scheduler. get resolves all three providers and passes them to
 * ChannelPostsEditorModule, so obtaining a preload factory also triggers resolution of whatever
 * stands behind the editor service factory provider.
 */
package renlabex.data.service.feature.messages.editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.session.SessionService;

public final class ChannelPostsEditorModule_ProvideChannelPostsEditorPreloadServiceFactoryFactory implements Factory<ChannelPostsEditorPreloadService.Factory> {
  private final ChannelPostsEditorModule module;

  /**
   * Holds the provider of the editor service factory. It is stored unresolved so that building
   * this object does not force the editor service chain to be built.
   */
  private final Provider<ChannelPostsEditorService.Factory> channelPostsEditorServiceFactoryProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Assigns fields only; all lookups are deferred to get.
   */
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
    // The editor service factory is resolved first, then the session service, then the scheduler.
    // If the first provider throws, the later two are never resolved and the module is not called.
    // Each get repeats all three lookups.
    return provideChannelPostsEditorPreloadServiceFactory(
        module,
        channelPostsEditorServiceFactoryProvider.get(),
        sessionServiceProvider.get(),
        backgroundSchedulerProvider.get());
  }

  public static ChannelPostsEditorModule_ProvideChannelPostsEditorPreloadServiceFactoryFactory create(
      ChannelPostsEditorModule module,
      Provider<ChannelPostsEditorService.Factory> channelPostsEditorServiceFactoryProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new ChannelPostsEditorModule_ProvideChannelPostsEditorPreloadServiceFactoryFactory(
        module,
        channelPostsEditorServiceFactoryProvider,
        sessionServiceProvider,
        backgroundSchedulerProvider);
  }

  /**
   * Variant taking concrete instances, which lets a caller supply its own editor service factory
   * without a provider.
   */
  public static ChannelPostsEditorPreloadService.Factory provideChannelPostsEditorPreloadServiceFactory(
      ChannelPostsEditorModule instance,
      ChannelPostsEditorService.Factory channelPostsEditorServiceFactory,
      SessionService sessionService,
      Scheduler backgroundScheduler) {
    // A null from the module is reported as a NullPointerException, so no null preload factory is
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.provideChannelPostsEditorPreloadServiceFactory(channelPostsEditorServiceFactory, sessionService, backgroundScheduler));
  }
}
