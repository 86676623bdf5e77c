/*
 * Supplies a RoutinesCollectionManagementService.Factory. It resolves an Android Context, a
 * background Scheduler and an Observable of lifecycle events, then passes them to
 * CentreInformationServiceModule.provideRoutinesCollectionManagementServiceFactory. Construction
 * only stores the providers. Each time get is invoked it resolves all three again and calls the
 * module method anew, and this class does no caching.
 */
package renlabex.data.service.centre;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.feature.routines.state.RoutinesCollectionManagementService;

public final class CentreInformationServiceModule_ProvideRoutinesCollectionManagementServiceFactoryFactory implements Factory<RoutinesCollectionManagementService.Factory> {
  private final CentreInformationServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  private final Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider;

  /**
   * Keeps references only: no provider is called and no argument is checked for null here.
   */
  public CentreInformationServiceModule_ProvideRoutinesCollectionManagementServiceFactoryFactory(
      CentreInformationServiceModule module, Provider<Context> contextProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
    this.processLifecycleObservableProvider = processLifecycleObservableProvider;
  }

  @Override
  public RoutinesCollectionManagementService.Factory get() {
    // Arguments are resolved in the order context, scheduler, lifecycle observable. If one
    // provider throws, the providers after it are not called.
    return provideRoutinesCollectionManagementServiceFactory(module, contextProvider.get(), backgroundSchedulerProvider.get(), processLifecycleObservableProvider.get());
  }

  /**
   * Static counterpart to the constructor, taking the same arguments and adding no behaviour.
   */
  public static CentreInformationServiceModule_ProvideRoutinesCollectionManagementServiceFactoryFactory create(
      CentreInformationServiceModule module, Provider<Context> contextProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider) {
    return new CentreInformationServiceModule_ProvideRoutinesCollectionManagementServiceFactoryFactory(module, contextProvider, backgroundSchedulerProvider, processLifecycleObservableProvider);
  }

  public static RoutinesCollectionManagementService.Factory provideRoutinesCollectionManagementServiceFactory(
      CentreInformationServiceModule module, Context context, Scheduler backgroundScheduler,
      Observable<Lifecycle.Event> processLifecycleObservable) {
    // Throws a NullPointerException when the module method returns null, so a missing factory is
    // reported here rather than at its first use.
    return Preconditions.checkNotNullFromProvides(module.provideRoutinesCollectionManagementServiceFactory(context, backgroundScheduler, processLifecycleObservable));
  }
}
