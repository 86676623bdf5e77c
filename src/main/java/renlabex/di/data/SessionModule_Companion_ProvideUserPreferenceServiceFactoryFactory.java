/*
 * Supplies a UserPreferenceService.Factory that SessionModule.Companion builds from a
 * SharedPreferenceStore and a background Scheduler. On every call, get() resolves the store first
 * and the scheduler second, then passes both on. The class keeps no state besides the two
 * providers fixed at construction.
 */
package renlabex.di.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.persistence.sharedpreferences.SharedPreferenceStore;
import renlabex.data.service.user.preferences.UserPreferenceService;

public final class SessionModule_Companion_ProvideUserPreferenceServiceFactoryFactory implements Factory<UserPreferenceService.Factory> {
  /**
   * Provider of the preference store behind the produced factory. It is asked on each get(), not
   * once at construction.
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
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(SessionModule.Companion.provideUserPreferenceServiceFactory(store, backgroundScheduler));
  }
}
