/*
 * Supplies a StoriesClassroomSelectService through StoriesIndexModule from a SessionService and a
 * background Scheduler. get() resolves both providers on each call and routes them through the
 * static method. That method calls the module and turns a null result into a NullPointerException.
 */
package com.renlabex.education.android.data.service.story.index;

import com.renlabex.common.android.data.session.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * Because it is also a Provider, an instance fits the classroomSelectServiceProvider parameter of
 * the index service factory in this package.
 */
public final class StoriesIndexModule_ProvideStoriesClassroomSelectServiceFactory implements Factory<StoriesClassroomSelectService> {
  private final StoriesIndexModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Stores the providers without calling them, so no dependency is built until get().
   */
  public StoriesIndexModule_ProvideStoriesClassroomSelectServiceFactory(
      StoriesIndexModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public StoriesClassroomSelectService get() {
    return provideStoriesClassroomSelectService(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static StoriesIndexModule_ProvideStoriesClassroomSelectServiceFactory create(
      StoriesIndexModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new StoriesIndexModule_ProvideStoriesClassroomSelectServiceFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  /**
   * Public and static, so the module method can be called with ready-made arguments under the same
   * null check that get() uses.
   */
  public static StoriesClassroomSelectService provideStoriesClassroomSelectService(
      StoriesIndexModule instance, SessionService sessionService, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesClassroomSelectService(sessionService, backgroundScheduler));
  }
}
