/*
 * Supplies the profile password service by having the profile settings module build it from a
 * session service, a user service and a background Scheduler. get() asks the three providers in
 * that order, then the static provide method calls the module and throws NullPointerException
 * instead of returning null. Its inputs and flow are the same as in the particulars service
 * factory in this package; only the module method that is called differs.
 */
package com.renlabex.education.android.data.service.feature.settings.profile;

import com.renlabex.common.android.data.service.user.UserService;
import com.renlabex.common.android.data.session.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class ProfileSettingsServiceModule_ProvideProfileSettingsPasswordServiceFactory implements Factory<ProfileSettingsPasswordService> {
  private final ProfileSettingsServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Stores the module and the providers unchecked, in the same session, user, scheduler order used
   * by create and get().
   */
  public ProfileSettingsServiceModule_ProvideProfileSettingsPasswordServiceFactory(
      ProfileSettingsServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public ProfileSettingsPasswordService get() {
    // Providers are resolved on every call with nothing cached, and an exception from one of them
    // skips the module call.
    return provideProfileSettingsPasswordService(module, sessionServiceProvider.get(), userServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static ProfileSettingsServiceModule_ProvideProfileSettingsPasswordServiceFactory create(
      ProfileSettingsServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<UserService> userServiceProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    return new ProfileSettingsServiceModule_ProvideProfileSettingsPasswordServiceFactory(module, sessionServiceProvider, userServiceProvider, backgroundSchedulerProvider);
  }

  public static ProfileSettingsPasswordService provideProfileSettingsPasswordService(
      ProfileSettingsServiceModule instance, SessionService sessionService,
      UserService userService, Scheduler backgroundScheduler) {
    // Lets a caller with ready values bypass the providers; a null from the module becomes a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideProfileSettingsPasswordService(sessionService, userService, backgroundScheduler));
  }
}
