/*
 * Supplies a ChannelPostsEditorSettingsService.Factory by passing a session service and a
 * background scheduler from their providers to ChannelPostsEditorModule. get() resolves both
 * providers on every call and routes through the static method. That method can also be called
 * directly with ready instances, and it throws NullPointerException if the module returns null.
 */
package renlabex.data.service.feature.messages.editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.feature.messages.editor.settings.ChannelPostsEditorSettingsService;
import renlabex.data.session.SessionService;

public final class ChannelPostsEditorModule_ProvideChannelPostsEditorSettingsServiceFactoryFactory implements Factory<ChannelPostsEditorSettingsService.Factory> {
  private final ChannelPostsEditorModule module;

  private final Provider<SessionService> sessionServiceProvider;

  /**
   * Held as a provider rather than a Scheduler, so the lookup happens on each get() instead of at
   * construction.
   */
  private final Provider<Scheduler> backgroundSchedulerProvider;

  public ChannelPostsEditorModule_ProvideChannelPostsEditorSettingsServiceFactoryFactory(
      ChannelPostsEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public ChannelPostsEditorSettingsService.Factory get() {
    return provideChannelPostsEditorSettingsServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static ChannelPostsEditorModule_ProvideChannelPostsEditorSettingsServiceFactoryFactory create(
      ChannelPostsEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new ChannelPostsEditorModule_ProvideChannelPostsEditorSettingsServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static ChannelPostsEditorSettingsService.Factory provideChannelPostsEditorSettingsServiceFactory(
      ChannelPostsEditorModule instance, SessionService sessionService,
      Scheduler backgroundScheduler) {
    // checkNotNullFromProvides returns its argument unchanged when it is non-null and throws
    // NullPointerException otherwise, so callers never receive null from this path.
    return Preconditions.checkNotNullFromProvides(instance.provideChannelPostsEditorSettingsServiceFactory(sessionService, backgroundScheduler));
  }
}
