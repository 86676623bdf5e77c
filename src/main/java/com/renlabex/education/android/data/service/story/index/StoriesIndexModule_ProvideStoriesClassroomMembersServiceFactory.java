/*
 * Supplies a StoriesClassroomMembersService to Dagger through StoriesIndexModule. It keeps the
 * module plus providers for a SessionService, a Context and a background Scheduler. get() resolves
 * all three and hands them to the static provide method, which calls the module and refuses null.
 * No result is kept, so repeated get() calls repeat the module call.
 */
package com.renlabex.education.android.data.service.story.index;

import android.content.Context;

import com.renlabex.common.android.data.session.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * As a Dagger Factory it is also a javax.inject.Provider, so an instance can be passed where
 * StoriesIndexModule_ProvideStoriesIndexServiceFactory expects a Provider of this service.
 */
public final class StoriesIndexModule_ProvideStoriesClassroomMembersServiceFactory implements Factory<StoriesClassroomMembersService> {
  private final StoriesIndexModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public StoriesIndexModule_ProvideStoriesClassroomMembersServiceFactory(
      StoriesIndexModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Context> contextProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.contextProvider = contextProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public StoriesClassroomMembersService get() {
    // Arguments are resolved in the module method's order: session service, then context, then
    // scheduler. The template index factory in the editor package asks for the context first
    // instead.
    return provideStoriesClassroomMembersService(module, sessionServiceProvider.get(), contextProvider.get(), backgroundSchedulerProvider.get());
  }

  public static StoriesIndexModule_ProvideStoriesClassroomMembersServiceFactory create(
      StoriesIndexModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Context> contextProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    return new StoriesIndexModule_ProvideStoriesClassroomMembersServiceFactory(module, sessionServiceProvider, contextProvider, backgroundSchedulerProvider);
  }

  public static StoriesClassroomMembersService provideStoriesClassroomMembersService(
      StoriesIndexModule instance, SessionService sessionService, Context context,
      Scheduler backgroundScheduler) {
    // Throws NullPointerException if the module returns null, so a missing service fails here
    // rather than later in a caller.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesClassroomMembersService(sessionService, context, backgroundScheduler));
  }
}
