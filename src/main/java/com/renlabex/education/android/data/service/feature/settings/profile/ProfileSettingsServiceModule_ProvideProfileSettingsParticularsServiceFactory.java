/*
 * Builds the profile particulars service from a session service, a user service and a background
 * Scheduler, with construction delegated to the profile settings module. The constructor or create
 * stores the three providers. get() resolves them in that order and passes them through the static
 * provide method, which calls the module and turns a null result into a NullPointerException.
 */
package com.renlabex.education.android.data.service.feature.settings.profile;

import com.renlabex.common.android.data.service.user.UserService;
import com.renlabex.common.android.data.session.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class ProfileSettingsServiceModule_ProvideProfileSettingsParticularsServiceFactory implements Factory<ProfileSettingsParticularsService> {
  private final ProfileSettingsServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * The parameter order is session, user, scheduler, the same as in create and in the module call.
   * No argument is checked here.
   */
  public ProfileSettingsServiceModule_ProvideProfileSettingsParticularsServiceFactory(
      ProfileSettingsServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public ProfileSettingsParticularsService get() {
    // Each call resolves all three providers afresh, so an unscoped dependency gives a new
    // instance on every call. A provider that throws stops the later ones and the module is not
    // called.
    return provideProfileSettingsParticularsService(module, sessionServiceProvider.get(), userServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static ProfileSettingsServiceModule_ProvideProfileSettingsParticularsServiceFactory create(
      ProfileSettingsServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<UserService> userServiceProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    return new ProfileSettingsServiceModule_ProvideProfileSettingsParticularsServiceFactory(module, sessionServiceProvider, userServiceProvider, backgroundSchedulerProvider);
  }

  public static ProfileSettingsParticularsService provideProfileSettingsParticularsService(
      ProfileSettingsServiceModule instance, SessionService sessionService,
      UserService userService, Scheduler backgroundScheduler) {
    // The null check applies only to the module's return value, not to the arguments passed in.
    return Preconditions.checkNotNullFromProvides(instance.provideProfileSettingsParticularsService(sessionService, userService, backgroundScheduler));
  }
}
