/*
 * Supplies a ContentActivityService by resolving a SessionService and a background Scheduler from
 * their providers and passing both to the module's provideContentActivityService method. The
 * constructor and create only store references, so no dependency is touched until get() runs. The
 * static provideContentActivityService makes the module call and the null check, so get() and any
 * caller holding plain instances share one path.
 */
package com.renlabex.education.android.data.service.content;

import com.renlabex.common.android.data.session.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class ContentActivityServiceModule_ProvideContentActivityServiceFactory implements Factory<ContentActivityService> {
  private final ContentActivityServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public ContentActivityServiceModule_ProvideContentActivityServiceFactory(
      ContentActivityServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  /**
   * Each call fetches fresh values from both providers and asks the module again; nothing is
   * cached here, so any reuse comes from the providers or the module.
   */
  @Override
  public ContentActivityService get() {
    return provideContentActivityService(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static ContentActivityServiceModule_ProvideContentActivityServiceFactory create(
      ContentActivityServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new ContentActivityServiceModule_ProvideContentActivityServiceFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static ContentActivityService provideContentActivityService(
      ContentActivityServiceModule module, SessionService sessionService,
      Scheduler backgroundScheduler) {
    // A null result from the module makes Preconditions throw a NullPointerException here instead
    // of passing null on to the injection site.
    return Preconditions.checkNotNullFromProvides(module.provideContentActivityService(sessionService, backgroundScheduler));
  }
}
