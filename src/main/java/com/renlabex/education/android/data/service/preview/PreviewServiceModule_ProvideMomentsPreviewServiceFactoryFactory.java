/*
 * Supplies a MomentsPreviewService.Factory for dependency injection by passing a session service
 * and a background scheduler to an instance method of PreviewServiceModule. Both dependencies are
 * fetched from their providers at each get(), and the module's result is checked for null before
 * it is returned.
 */
package com.renlabex.education.android.data.service.preview;

import com.renlabex.common.android.data.session.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class PreviewServiceModule_ProvideMomentsPreviewServiceFactoryFactory implements Factory<MomentsPreviewService.Factory> {
  /**
   * The module object whose method builds the result; it stays fixed for the life of this factory.
   */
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
    // The session service is resolved before the scheduler, and nothing is cached between calls.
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
    // A null from the module method makes checkNotNullFromProvides throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMomentsPreviewServiceFactory(sessionService, backgroundScheduler));
  }
}
