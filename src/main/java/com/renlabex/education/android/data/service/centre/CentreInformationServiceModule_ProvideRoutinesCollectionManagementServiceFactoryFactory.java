/*
 * Supplies a RoutinesCollectionManagementService.Factory to Dagger from an Android Context, a
 * background Scheduler and an observable of process lifecycle events. The constructor and create
 * only keep the providers. get() resolves the three providers in declared order and passes them,
 * with the module, to the static provideRoutinesCollectionManagementServiceFactory, which makes
 * the module call and checks the result for null. Nothing is cached, so each get() calls the
 * module method again.
 */
package com.renlabex.education.android.data.service.centre;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.renlabex.education.android.data.service.feature.routines.state.RoutinesCollectionManagementService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class CentreInformationServiceModule_ProvideRoutinesCollectionManagementServiceFactoryFactory
    implements Factory<RoutinesCollectionManagementService.Factory> {
  private final CentreInformationServiceModule module;

  /**
   * Provider for the Context handed to the module; which Context it returns is decided by the
   * provider's binding, not here.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Provider for the stream of lifecycle events, passed to the module unchanged.
   */
  private final Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider;

  public CentreInformationServiceModule_ProvideRoutinesCollectionManagementServiceFactoryFactory(
      CentreInformationServiceModule module,
      Provider<Context> contextProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
    this.processLifecycleObservableProvider = processLifecycleObservableProvider;
  }

  @Override
  public RoutinesCollectionManagementService.Factory get() {
    // Arguments are resolved left to right (context, scheduler, lifecycle stream); an exception
    // from one provider stops the later ones.
    return provideRoutinesCollectionManagementServiceFactory(
        module,
        contextProvider.get(),
        backgroundSchedulerProvider.get(),
        processLifecycleObservableProvider.get());
  }

  /**
   * Static equivalent of the constructor, with the same arguments in the same order.
   */
  public static CentreInformationServiceModule_ProvideRoutinesCollectionManagementServiceFactoryFactory create(
      CentreInformationServiceModule module,
      Provider<Context> contextProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider) {
    return new CentreInformationServiceModule_ProvideRoutinesCollectionManagementServiceFactoryFactory(
        module,
        contextProvider,
        backgroundSchedulerProvider,
        processLifecycleObservableProvider);
  }

  /**
   * Shared by get() and by callers that already hold resolved arguments, so both paths go through
   * the same null check.
   */
  public static RoutinesCollectionManagementService.Factory provideRoutinesCollectionManagementServiceFactory(
      CentreInformationServiceModule instance,
      Context context,
      Scheduler backgroundScheduler,
      Observable<Lifecycle.Event> processLifecycleObservable) {
    // Throws a NullPointerException if the module returns null; otherwise returns the module's
    // value as is.
    return Preconditions.checkNotNullFromProvides(instance.provideRoutinesCollectionManagementServiceFactory(context, backgroundScheduler, processLifecycleObservable));
  }
}
