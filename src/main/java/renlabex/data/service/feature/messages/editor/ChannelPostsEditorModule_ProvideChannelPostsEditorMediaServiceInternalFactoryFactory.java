/*
 * Supplies a ChannelPostsEditorMediaServiceInternal.Factory from a SessionService and a background
 * Scheduler via ChannelPostsEditorModule.
 * ChannelPostsEditorModule_ProvideChannelPostsEditorServiceFactoryFactory feeds this factory type
 * into the editor service factory it builds. The providers stay unresolved until get. Each call
 * resolves both providers again and calls the module again.
 */
package renlabex.data.service.feature.messages.editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.feature.messages.editor.media.ChannelPostsEditorMediaServiceInternal;
import renlabex.data.session.SessionService;

public final class ChannelPostsEditorModule_ProvideChannelPostsEditorMediaServiceInternalFactoryFactory implements Factory<ChannelPostsEditorMediaServiceInternal.Factory> {
  private final ChannelPostsEditorModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Only stores references, so the session service and scheduler need not exist yet when this
   * object is built.
   */
  public ChannelPostsEditorModule_ProvideChannelPostsEditorMediaServiceInternalFactoryFactory(
      ChannelPostsEditorModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public ChannelPostsEditorMediaServiceInternal.Factory get() {
    // Resolution order is session service, then scheduler, following left-to-right argument
    // evaluation. A provider that throws prevents the module call.
    return provideChannelPostsEditorMediaServiceInternalFactory(
        module,
        sessionServiceProvider.get(),
        backgroundSchedulerProvider.get());
  }

  public static ChannelPostsEditorModule_ProvideChannelPostsEditorMediaServiceInternalFactoryFactory create(
      ChannelPostsEditorModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new ChannelPostsEditorModule_ProvideChannelPostsEditorMediaServiceInternalFactoryFactory(
        module,
        sessionServiceProvider,
        backgroundSchedulerProvider);
  }

  /**
   * Accepts already resolved instances, so callers holding them need no providers.
   */
  public static ChannelPostsEditorMediaServiceInternal.Factory provideChannelPostsEditorMediaServiceInternalFactory(
      ChannelPostsEditorModule instance,
      SessionService sessionService,
      Scheduler backgroundScheduler) {
    // Throws NullPointerException when the module returns null rather than passing the null on.
    return Preconditions.checkNotNullFromProvides(instance.provideChannelPostsEditorMediaServiceInternalFactory(sessionService, backgroundScheduler));
  }
}
