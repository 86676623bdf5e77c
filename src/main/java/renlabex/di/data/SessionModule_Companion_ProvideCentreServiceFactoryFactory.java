/*
 * Supplies a CentreService.Factory to the dependency graph. get() reads a background Scheduler and
 * an Observable of process Lifecycle events from the two stored providers and passes both to
 * SessionModule.Companion.provideCentreServiceFactory. The static create method builds this
 * factory from providers, while the static provide method accepts ready values, and both paths end
 * in the same null check.
 */
package renlabex.di.data;

import androidx.lifecycle.Lifecycle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.centre.CentreService;

public final class SessionModule_Companion_ProvideCentreServiceFactoryFactory implements Factory<CentreService.Factory> {
  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Resolved again on every get(); this class only passes the Observable along and never
   * subscribes to it.
   */
  private final Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider;

  public SessionModule_Companion_ProvideCentreServiceFactoryFactory(
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider) {
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
    this.processLifecycleObservableProvider = processLifecycleObservableProvider;
  }

  @Override
  public CentreService.Factory get() {
    // Java evaluates arguments left to right, so the scheduler provider is asked first; no result
    // is cached here, so each call runs the module method again.
    return provideCentreServiceFactory(backgroundSchedulerProvider.get(), processLifecycleObservableProvider.get());
  }

  public static SessionModule_Companion_ProvideCentreServiceFactoryFactory create(
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider) {
    return new SessionModule_Companion_ProvideCentreServiceFactoryFactory(backgroundSchedulerProvider, processLifecycleObservableProvider);
  }

  public static CentreService.Factory provideCentreServiceFactory(Scheduler backgroundScheduler,
      Observable<Lifecycle.Event> processLifecycleObservable) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a caller never receives a null factory.
    return Preconditions.checkNotNullFromProvides(SessionModule.Companion.provideCentreServiceFactory(backgroundScheduler, processLifecycleObservable));
  }
}
