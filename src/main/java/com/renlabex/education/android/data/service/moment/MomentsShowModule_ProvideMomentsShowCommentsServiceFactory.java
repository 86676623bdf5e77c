/*
 * Supplies a MomentsShowCommentsServiceInternal.Factory by reading a SessionService, a UserService
 * and a background Scheduler from their providers and passing them to
 * MomentsShowModule.provideMomentsShowCommentsService. get() resolves the providers and forwards
 * to the static method of the same name, which calls the module and turns a null result into a
 * NullPointerException. The result is itself a factory, and the moments show service factory class
 * in this package takes it as one of its inputs.
 */
package com.renlabex.education.android.data.service.moment;

import com.renlabex.common.android.data.service.user.UserService;
import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.moment.comments.MomentsShowCommentsServiceInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MomentsShowModule_ProvideMomentsShowCommentsServiceFactory implements Factory<MomentsShowCommentsServiceInternal.Factory> {
  private final MomentsShowModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  // Only stores the providers; none is called until get() runs, so building this object resolves
  // no dependency.
  public MomentsShowModule_ProvideMomentsShowCommentsServiceFactory(MomentsShowModule module,
      Provider<SessionService> sessionServiceProvider, Provider<UserService> userServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public MomentsShowCommentsServiceInternal.Factory get() {
    // Java evaluates arguments left to right, so the providers are called in the order session,
    // user, scheduler; if one throws, the later ones and the module are never reached.
    return provideMomentsShowCommentsService(module, sessionServiceProvider.get(), userServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static MomentsShowModule_ProvideMomentsShowCommentsServiceFactory create(
      MomentsShowModule module, Provider<SessionService> sessionServiceProvider,
      Provider<UserService> userServiceProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    return new MomentsShowModule_ProvideMomentsShowCommentsServiceFactory(module, sessionServiceProvider, userServiceProvider, backgroundSchedulerProvider);
  }

  // Callable directly when the caller already holds all three dependencies, with no providers
  // needed.
  public static MomentsShowCommentsServiceInternal.Factory provideMomentsShowCommentsService(
      MomentsShowModule instance, SessionService sessionService, UserService userService,
      Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(instance.provideMomentsShowCommentsService(sessionService, userService, backgroundScheduler));
  }
}
