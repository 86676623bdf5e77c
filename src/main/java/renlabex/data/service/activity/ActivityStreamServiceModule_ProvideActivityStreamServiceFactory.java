/*
 * Supplies an ActivityStreamService to Dagger from a SessionService, a background Scheduler and an
 * observable of process lifecycle events, each read from a Dagger Provider. The constructor and
 * create only store the module and providers. get() resolves the three providers and hands them to
 * the static provideActivityStreamService, which calls the module and fails with a
 * NullPointerException if the result is null. The factory keeps no result, so repeated get() calls
 * repeat the module call.
 */
package renlabex.data.service.activity;

import androidx.lifecycle.Lifecycle;

import renlabex.data.service.feature.activity.ActivityStreamService;
import renlabex.data.session.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import dagger.internal.Provider;

public final class ActivityStreamServiceModule_ProvideActivityStreamServiceFactory
    implements Factory<ActivityStreamService> {
  private final ActivityStreamServiceModule module;

  /**
   * Session service provider; resolved first on each get().
   */
  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Provider for the lifecycle event stream that the module receives as its third argument.
   */
  private final Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider;

  /**
   * No provider is called here, so building the factory triggers no dependency creation.
   */
  public ActivityStreamServiceModule_ProvideActivityStreamServiceFactory(
      ActivityStreamServiceModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
    this.processLifecycleObservableProvider = processLifecycleObservableProvider;
  }

  @Override
  public ActivityStreamService get() {
    // Arguments are resolved left to right; if one provider throws, the later ones are skipped and
    // the exception leaves get().
    return provideActivityStreamService(
        module,
        sessionServiceProvider.get(),
        backgroundSchedulerProvider.get(),
        processLifecycleObservableProvider.get());
  }

  /**
   * Static equivalent of the constructor, with the same argument order.
   */
  public static ActivityStreamServiceModule_ProvideActivityStreamServiceFactory create(
      ActivityStreamServiceModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider) {
    return new ActivityStreamServiceModule_ProvideActivityStreamServiceFactory(
        module,
        sessionServiceProvider,
        backgroundSchedulerProvider,
        processLifecycleObservableProvider);
  }

  /**
   * Entry point for callers that already hold resolved arguments; get() uses it as well, so the
   * null check is shared.
   */
  public static ActivityStreamService provideActivityStreamService(
      ActivityStreamServiceModule instance,
      SessionService sessionService,
      Scheduler backgroundScheduler,
      Observable<Lifecycle.Event> processLifecycleObservable) {
    // A non-null service is returned as the module built it; a null becomes a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideActivityStreamService(sessionService, backgroundScheduler, processLifecycleObservable));
  }
}
