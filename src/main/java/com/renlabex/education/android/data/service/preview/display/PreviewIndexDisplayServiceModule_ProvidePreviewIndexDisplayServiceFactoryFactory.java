/*
 * Supplies a PreviewIndexDisplayService.Factory to the Dagger graph. It pulls a SessionService and
 * a background Scheduler from their providers and hands both to PreviewIndexDisplayServiceModule.
 * Control runs from get() into the static provide method, which calls the module and rejects a
 * null result.
 */
package com.renlabex.education.android.data.service.preview.display;

import com.renlabex.common.android.data.session.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class PreviewIndexDisplayServiceModule_ProvidePreviewIndexDisplayServiceFactoryFactory
    implements Factory<PreviewIndexDisplayService.Factory> {
  /**
   * Module instance whose provide method builds the result; a null module makes get() throw
   * NullPointerException when it calls the module.
   */
  private final PreviewIndexDisplayServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public PreviewIndexDisplayServiceModule_ProvidePreviewIndexDisplayServiceFactoryFactory(
      PreviewIndexDisplayServiceModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public PreviewIndexDisplayService.Factory get() {
    // Both providers are asked again on every call, session first and then scheduler, because Java
    // evaluates arguments left to right; nothing is cached in this class.
    return providePreviewIndexDisplayServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static PreviewIndexDisplayServiceModule_ProvidePreviewIndexDisplayServiceFactoryFactory create(
      PreviewIndexDisplayServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new PreviewIndexDisplayServiceModule_ProvidePreviewIndexDisplayServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static PreviewIndexDisplayService.Factory providePreviewIndexDisplayServiceFactory(
      PreviewIndexDisplayServiceModule instance, SessionService sessionService,
      Scheduler backgroundScheduler) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive a null factory.
    return Preconditions.checkNotNullFromProvides(instance.providePreviewIndexDisplayServiceFactory(sessionService, backgroundScheduler));
  }
}
