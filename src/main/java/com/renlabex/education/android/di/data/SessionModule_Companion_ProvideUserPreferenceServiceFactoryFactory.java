/*
 * Supplies a UserPreferenceService.Factory from a SharedPreferenceStore and a background
 * Scheduler. get() resolves both providers and hands the values to
 * provideUserPreferenceServiceFactory. That method delegates to SessionModule.Companion and throws
 * if it gets null back. The class holds no built object, so each get() call produces the module
 * method's result at that moment.
 */
package com.renlabex.education.android.di.data;

import com.renlabex.common.android.data.persistence.sharedpreferences.SharedPreferenceStore;
import com.renlabex.common.android.data.service.user.preferences.UserPreferenceService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class SessionModule_Companion_ProvideUserPreferenceServiceFactoryFactory implements Factory<UserPreferenceService.Factory> {
  /**
   * The store is read from its provider on each get(). Which store instance arrives depends on the
   * provider supplied at construction.
   */
  private final Provider<SharedPreferenceStore> storeProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public SessionModule_Companion_ProvideUserPreferenceServiceFactoryFactory(
      Provider<SharedPreferenceStore> storeProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.storeProvider = storeProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public UserPreferenceService.Factory get() {
    return provideUserPreferenceServiceFactory(storeProvider.get(), backgroundSchedulerProvider.get());
  }

  public static SessionModule_Companion_ProvideUserPreferenceServiceFactoryFactory create(
      Provider<SharedPreferenceStore> storeProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new SessionModule_Companion_ProvideUserPreferenceServiceFactoryFactory(storeProvider, backgroundSchedulerProvider);
  }

  public static UserPreferenceService.Factory provideUserPreferenceServiceFactory(
      SharedPreferenceStore store, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(SessionModule.Companion.provideUserPreferenceServiceFactory(store, backgroundScheduler));
  }
}
