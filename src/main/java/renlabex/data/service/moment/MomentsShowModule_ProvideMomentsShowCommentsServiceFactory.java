/*
 * Supplies a MomentsShowCommentsServiceInternal.Factory for Dagger from MomentsShowModule. The
 * constructor or create() keeps the module and three providers. get() resolves the session
 * service, the user service and the scheduler in that order, forwards them to the module and
 * rejects null. No result is stored, so every get() builds a new value through the module.
 */
package renlabex.data.service.moment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.moment.comments.MomentsShowCommentsServiceInternal;
import renlabex.data.service.user.UserService;
import renlabex.data.session.SessionService;

public final class MomentsShowModule_ProvideMomentsShowCommentsServiceFactory implements Factory<MomentsShowCommentsServiceInternal.Factory> {
  private final MomentsShowModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Only references are kept here, and no provider is called until get().
   */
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
    // Arguments are evaluated left to right. A failure in the user service provider therefore
    // leaves the session service already resolved but the module uncalled.
    return provideMomentsShowCommentsService(module, sessionServiceProvider.get(), userServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static MomentsShowModule_ProvideMomentsShowCommentsServiceFactory create(
      MomentsShowModule module, Provider<SessionService> sessionServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new MomentsShowModule_ProvideMomentsShowCommentsServiceFactory(module, sessionServiceProvider, userServiceProvider, backgroundSchedulerProvider);
  }

  /**
   * Static path for callers that already hold resolved dependencies. It returns the module's
   * object unchanged unless that object is null, in which case it throws NullPointerException.
   */
  public static MomentsShowCommentsServiceInternal.Factory provideMomentsShowCommentsService(
      MomentsShowModule instance, SessionService sessionService, UserService userService,
      Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(instance.provideMomentsShowCommentsService(sessionService, userService, backgroundScheduler));
  }
}
