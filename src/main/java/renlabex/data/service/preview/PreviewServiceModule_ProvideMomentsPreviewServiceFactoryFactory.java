/*
 * Supplies a MomentsPreviewService.Factory, itself a factory, by passing the session service and
 * background scheduler to provideMomentsPreviewServiceFactory on the held PreviewServiceModule
 * instance. The module object is fixed at construction or create(), while the two providers are
 * read again on every get(). A null from the module is rejected with an exception.
 */
package renlabex.data.service.preview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.session.SessionService;

public final class PreviewServiceModule_ProvideMomentsPreviewServiceFactoryFactory implements Factory<MomentsPreviewService.Factory> {
  private final PreviewServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public PreviewServiceModule_ProvideMomentsPreviewServiceFactoryFactory(PreviewServiceModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public MomentsPreviewService.Factory get() {
    // Values are read from the providers at this call, so each returned factory is built from
    // whatever session service and scheduler they yield at that moment.
    return provideMomentsPreviewServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static PreviewServiceModule_ProvideMomentsPreviewServiceFactoryFactory create(
      PreviewServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new PreviewServiceModule_ProvideMomentsPreviewServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static MomentsPreviewService.Factory provideMomentsPreviewServiceFactory(
      PreviewServiceModule instance, SessionService sessionService,
      Scheduler backgroundScheduler) {
    // checkNotNullFromProvides throws NullPointerException instead of returning a null factory.
    return Preconditions.checkNotNullFromProvides(instance.provideMomentsPreviewServiceFactory(sessionService, backgroundScheduler));
  }
}
