/*
 * Supplies a CentreRoutinesInformationService.Factory built by RoutinesServiceModule from Gson, an
 * Observable of androidx Lifecycle events and a background scheduler. get() resolves the three
 * providers on each call and passes them to the static
 * provideCentreRoutinesInformationServiceFactory. That method invokes the module and throws
 * NullPointerException on a null result. The lifecycle observable is only passed along here; this
 * code never subscribes to it.
 */
package renlabex.data.service.feature.routines;

import androidx.lifecycle.Lifecycle;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.feature.routines.state.CentreRoutinesInformationService;

public final class RoutinesServiceModule_ProvideCentreRoutinesInformationServiceFactoryFactory implements Factory<CentreRoutinesInformationService.Factory> {
  private final RoutinesServiceModule module;

  private final Provider<Gson> gsonProvider;

  /**
   * Yields an RxJava Observable of Lifecycle.Event values, so the module receives the stream
   * itself, not a snapshot of the current state.
   */
  private final Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public RoutinesServiceModule_ProvideCentreRoutinesInformationServiceFactoryFactory(
      RoutinesServiceModule module, Provider<Gson> gsonProvider,
      Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.processLifecycleObservableProvider = processLifecycleObservableProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public CentreRoutinesInformationService.Factory get() {
    // Gson is resolved first, then the observable, then the scheduler, following Java's
    // left-to-right argument evaluation.
    return provideCentreRoutinesInformationServiceFactory(module, gsonProvider.get(), processLifecycleObservableProvider.get(), backgroundSchedulerProvider.get());
  }

  public static RoutinesServiceModule_ProvideCentreRoutinesInformationServiceFactoryFactory create(
      RoutinesServiceModule module, Provider<Gson> gsonProvider,
      Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new RoutinesServiceModule_ProvideCentreRoutinesInformationServiceFactoryFactory(module, gsonProvider, processLifecycleObservableProvider, backgroundSchedulerProvider);
  }

  public static CentreRoutinesInformationService.Factory provideCentreRoutinesInformationServiceFactory(
      RoutinesServiceModule instance, Gson gson,
      Observable<Lifecycle.Event> processLifecycleObservable, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(instance.provideCentreRoutinesInformationServiceFactory(gson, processLifecycleObservable, backgroundScheduler));
  }
}
