/*
 * Builds a UserExperienceServiceImpl from five dependencies: a user service, a remote-config
 * store, a shared-preference store, a crash reporter and an RxJava Scheduler. Unlike the factories
 * that keep a module instance, this one holds only providers. It reaches the module method through
 * the static Companion field of UserExperienceServiceModule. Each get resolves all five providers
 * and hands the values straight to that method, whose non-null result is returned.
 */
package com.renlabex.education.android.di.data.service;

import com.renlabex.common.android.data.persistence.remoteconfig.RemoteConfigurableStore;
import com.renlabex.common.android.data.persistence.sharedpreferences.SharedPreferenceStore;
import com.renlabex.common.android.data.service.user.UserService;
import com.renlabex.common.android.data.service.userexperience.UserExperienceServiceImpl;
import com.renlabex.common.android.utility.reporting.CrashReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * No module field exists because the provider method is reached through
 * UserExperienceServiceModule.Companion, so create and the constructor take providers only.
 */
public final class UserExperienceServiceModule_Companion_ProvideUserExperienceServiceImplFactory implements Factory<UserExperienceServiceImpl> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<RemoteConfigurableStore> remoteConfigurableStoreProvider;

  private final Provider<SharedPreferenceStore> sharedPreferenceStoreProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  /**
   * This is an RxJava 3 Scheduler. Which thread pool it stands for depends on how the graph binds
   * it, which this factory does not decide.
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
    // Providers are resolved left to right: user service, remote-config store, shared-preference
    // store, crash reporter, then scheduler. A failure in an earlier provider stops the later ones
    // from being asked.
    return provideUserExperienceServiceImpl(userServiceProvider.get(), remoteConfigurableStoreProvider.get(), sharedPreferenceStoreProvider.get(), crashReporterProvider.get(), backgroundSchedulerProvider.get());
  }

  /**
   * Returns a new factory on every call. Unlike the parameterless factories, no shared instance is
   * used, because each one captures its own providers.
   */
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
    // A null return from the Companion method becomes a NullPointerException here instead of a
    // null service handed to dependents.
    return Preconditions.checkNotNullFromProvides(UserExperienceServiceModule.Companion.provideUserExperienceServiceImpl(userService, remoteConfigurableStore, sharedPreferenceStore, crashReporter, backgroundScheduler));
  }
}
