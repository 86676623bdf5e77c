/*
 * Creates UserExperienceServiceImpl through the static provider on the Companion of
 * UserExperienceServiceModule, so unlike the module-backed factories it holds no module instance.
 * get() resolves five dependencies from providers (user service, remote config store, shared
 * preference store, crash reporter, background scheduler) and forwards them in that order to
 * provideUserExperienceServiceImpl. The static helper calls the Companion method and converts a
 * null result into a NullPointerException, while create only wraps the constructor.
 */
package renlabex.di.data.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.persistence.remoteconfig.RemoteConfigurableStore;
import renlabex.data.persistence.sharedpreferences.SharedPreferenceStore;
import renlabex.data.service.user.UserService;
import renlabex.data.service.userexperience.UserExperienceServiceImpl;
import renlabex.utility.reporting.CrashReporter;

public final class UserExperienceServiceModule_Companion_ProvideUserExperienceServiceImplFactory implements Factory<UserExperienceServiceImpl> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<RemoteConfigurableStore> remoteConfigurableStoreProvider;

  private final Provider<SharedPreferenceStore> sharedPreferenceStoreProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  /**
   * Provider for the Scheduler handed over as backgroundScheduler; the factory only forwards it,
   * so which Scheduler arrives is fixed by how this provider was wired.
   */
  private final Provider<Scheduler> backgroundSchedulerProvider;

  public UserExperienceServiceModule_Companion_ProvideUserExperienceServiceImplFactory(
      Provider<UserService> userServiceProvider,
      Provider<RemoteConfigurableStore> remoteConfigurableStoreProvider,
      Provider<SharedPreferenceStore> sharedPreferenceStoreProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.userServiceProvider = userServiceProvider;
    this.remoteConfigurableStoreProvider = remoteConfigurableStoreProvider;
    this.sharedPreferenceStoreProvider = sharedPreferenceStoreProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public UserExperienceServiceImpl get() {
    // The five values are fetched in constructor order on every call and are not cached, so each
    // call reaches the Companion method anew.
    return provideUserExperienceServiceImpl(userServiceProvider.get(), remoteConfigurableStoreProvider.get(), sharedPreferenceStoreProvider.get(), crashReporterProvider.get(), backgroundSchedulerProvider.get());
  }

  public static UserExperienceServiceModule_Companion_ProvideUserExperienceServiceImplFactory create(
      Provider<UserService> userServiceProvider,
      Provider<RemoteConfigurableStore> remoteConfigurableStoreProvider,
      Provider<SharedPreferenceStore> sharedPreferenceStoreProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new UserExperienceServiceModule_Companion_ProvideUserExperienceServiceImplFactory(userServiceProvider, remoteConfigurableStoreProvider, sharedPreferenceStoreProvider, crashReporterProvider, backgroundSchedulerProvider);
  }

  public static UserExperienceServiceImpl provideUserExperienceServiceImpl(
      UserService userService, RemoteConfigurableStore remoteConfigurableStore,
      SharedPreferenceStore sharedPreferenceStore, CrashReporter crashReporter,
      Scheduler backgroundScheduler) {
    // No module instance is needed because the method lives on the Companion; the argument order
    // here must match that method's parameter list.
    return Preconditions.checkNotNullFromProvides(UserExperienceServiceModule.Companion.provideUserExperienceServiceImpl(userService, remoteConfigurableStore, sharedPreferenceStore, crashReporter, backgroundScheduler));
  }
}
