/*
 * Supplies a CentreCollectionStateService.Factory to Dagger from a background Scheduler and a
 * CentreRoutinesInformationService.Factory, both read from providers. get() resolves the two
 * providers and then calls the static provideCollectionStateServiceFactory, which calls the module
 * and rejects a null result. No value is cached here, so each get() calls the module again.
 */
package com.renlabex.education.android.data.service.centre;

import com.renlabex.education.android.data.service.feature.routines.state.CentreCollectionStateService;
import com.renlabex.education.android.data.service.feature.routines.state.CentreRoutinesInformationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class CentreInformationServiceModule_ProvideCollectionStateServiceFactoryFactory
    implements Factory<CentreCollectionStateService.Factory> {
  private final CentreInformationServiceModule module;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Provider for the routines-information factory that the module receives as its second argument.
   */
  private final Provider<CentreRoutinesInformationService.Factory>
      routinesInformationServiceFactoryProvider;

  /**
   * Only stores the module and the providers; they are not resolved until get() runs.
   */
  public CentreInformationServiceModule_ProvideCollectionStateServiceFactoryFactory(
      CentreInformationServiceModule module,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<CentreRoutinesInformationService.Factory> routinesInformationServiceFactoryProvider) {
    this.module = module;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
    this.routinesInformationServiceFactoryProvider = routinesInformationServiceFactoryProvider;
  }

  @Override
  public CentreCollectionStateService.Factory get() {
    // The scheduler provider is resolved before the routines-information provider, following
    // Java's left-to-right argument order.
    return provideCollectionStateServiceFactory(
        module, backgroundSchedulerProvider.get(), routinesInformationServiceFactoryProvider.get());
  }

  public static CentreInformationServiceModule_ProvideCollectionStateServiceFactoryFactory create(
      CentreInformationServiceModule module,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<CentreRoutinesInformationService.Factory> routinesInformationServiceFactoryProvider) {
    return new CentreInformationServiceModule_ProvideCollectionStateServiceFactoryFactory(
        module, backgroundSchedulerProvider, routinesInformationServiceFactoryProvider);
  }

  public static CentreCollectionStateService.Factory provideCollectionStateServiceFactory(
      CentreInformationServiceModule instance,
      Scheduler backgroundScheduler,
      CentreRoutinesInformationService.Factory routinesInformationServiceFactory) {
    // A null from the module method becomes a NullPointerException here instead of being handed to
    // callers.
    return Preconditions.checkNotNullFromProvides(instance.provideCollectionStateServiceFactory(backgroundScheduler, routinesInformationServiceFactory));
  }
}
