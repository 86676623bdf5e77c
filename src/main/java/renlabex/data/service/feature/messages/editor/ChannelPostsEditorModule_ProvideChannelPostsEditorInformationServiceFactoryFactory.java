/*
 * Supplies a ChannelPostsEditorInformationService.Factory by passing a SessionService and a
 * background Scheduler to ChannelPostsEditorModule. The factory type is used from this package
 * without an import. ChannelPostsEditorModule_ProvideChannelPostsEditorServiceFactoryFactory takes
 * it as an input. Providers are stored at construction and resolved on each get.
 */
package renlabex.data.service.feature.messages.editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.session.SessionService;

public final class ChannelPostsEditorModule_ProvideChannelPostsEditorInformationServiceFactoryFactory implements Factory<ChannelPostsEditorInformationService.Factory> {
  private final ChannelPostsEditorModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * No dependency is resolved here; construction only records references.
   */
  public ChannelPostsEditorModule_ProvideChannelPostsEditorInformationServiceFactoryFactory(
      ChannelPostsEditorModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public ChannelPostsEditorInformationService.Factory get() {
    // The session service is resolved first, then the scheduler. Both lookups repeat on every
    // call, and a failure in either skips the module call.
    return provideChannelPostsEditorInformationServiceFactory(
        module,
        sessionServiceProvider.get(),
        backgroundSchedulerProvider.get());
  }

  public static ChannelPostsEditorModule_ProvideChannelPostsEditorInformationServiceFactoryFactory create(
      ChannelPostsEditorModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new ChannelPostsEditorModule_ProvideChannelPostsEditorInformationServiceFactoryFactory(
        module,
        sessionServiceProvider,
        backgroundSchedulerProvider);
  }

  /**
   * Instance-based form used by get and usable without providers.
   */
  public static ChannelPostsEditorInformationService.Factory provideChannelPostsEditorInformationServiceFactory(
      ChannelPostsEditorModule instance,
      SessionService sessionService,
      Scheduler backgroundScheduler) {
    // A null module result is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideChannelPostsEditorInformationServiceFactory(sessionService, backgroundScheduler));
  }
}
