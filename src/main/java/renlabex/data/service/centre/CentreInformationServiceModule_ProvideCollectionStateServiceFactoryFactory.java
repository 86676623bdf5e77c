/*
 * Supplies a CentreCollectionStateService.Factory. It resolves a background Scheduler and a
 * CentreRoutinesInformationService.Factory from their providers and passes both to
 * CentreInformationServiceModule.provideCollectionStateServiceFactory. Only get triggers
 * resolution, and it does so on every call without keeping the previous result.
 */
package renlabex.data.service.centre;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.feature.routines.state.CentreCollectionStateService;
import renlabex.data.service.feature.routines.state.CentreRoutinesInformationService;

public final class CentreInformationServiceModule_ProvideCollectionStateServiceFactoryFactory implements Factory<CentreCollectionStateService.Factory> {
  private final CentreInformationServiceModule module;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  private final Provider<CentreRoutinesInformationService.Factory> routinesInformationServiceFactoryProvider;

  /**
   * Only stores the module and providers. A null module is not rejected here and would surface as
   * a NullPointerException when get runs.
   */
  public CentreInformationServiceModule_ProvideCollectionStateServiceFactoryFactory(
      CentreInformationServiceModule module, Provider<Scheduler> backgroundSchedulerProvider,
      Provider<CentreRoutinesInformationService.Factory> routinesInformationServiceFactoryProvider) {
    this.module = module;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
    this.routinesInformationServiceFactoryProvider = routinesInformationServiceFactoryProvider;
  }

  @Override
  public CentreCollectionStateService.Factory get() {
    // The scheduler provider is asked before the routines information factory provider, matching
    // the module method's parameter order.
    return provideCollectionStateServiceFactory(module, backgroundSchedulerProvider.get(), routinesInformationServiceFactoryProvider.get());
  }

  public static CentreInformationServiceModule_ProvideCollectionStateServiceFactoryFactory create(
      CentreInformationServiceModule module, Provider<Scheduler> backgroundSchedulerProvider,
      Provider<CentreRoutinesInformationService.Factory> routinesInformationServiceFactoryProvider) {
    return new CentreInformationServiceModule_ProvideCollectionStateServiceFactoryFactory(module, backgroundSchedulerProvider, routinesInformationServiceFactoryProvider);
  }

  /**
   * Static entry point that makes the module call and the null check, for callers that already
   * hold the two dependencies.
   */
  public static CentreCollectionStateService.Factory provideCollectionStateServiceFactory(
      CentreInformationServiceModule module, Scheduler backgroundScheduler,
      CentreRoutinesInformationService.Factory routinesInformationServiceFactory) {
    // A null return from the module method is turned into a NullPointerException, so get never
    // yields null.
    return Preconditions.checkNotNullFromProvides(module.provideCollectionStateServiceFactory(backgroundScheduler, routinesInformationServiceFactory));
  }
}
