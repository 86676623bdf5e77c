/*
 * Supplies the profile particulars settings service to the dependency graph from session, user and
 * background scheduler providers. Nothing is resolved at construction. Each get() call resolves
 * all three providers, passes them to the module, and checks that the result is not null before
 * returning it.
 */
package renlabex.data.service.feature.settings.profile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.user.UserService;
import renlabex.data.session.SessionService;

public final class ProfileSettingsServiceModule_ProvideProfileSettingsParticularsServiceFactory implements Factory<ProfileSettingsParticularsService> {
  private final ProfileSettingsServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<UserService> userServiceProvider;

  /**
   * The background scheduler is taken from the graph and forwarded unchanged, so this class makes
   * no threading choice.
   */
  private final Provider<Scheduler> backgroundSchedulerProvider;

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
    // Session, user and scheduler are resolved in that order, matching the module method's
    // parameters. Nothing is cached, so every call asks the providers again.
    return provideProfileSettingsParticularsService(module, sessionServiceProvider.get(), userServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static ProfileSettingsServiceModule_ProvideProfileSettingsParticularsServiceFactory create(
      ProfileSettingsServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    // Stores the module and providers only. Resolving them is left to get().
    return new ProfileSettingsServiceModule_ProvideProfileSettingsParticularsServiceFactory(module, sessionServiceProvider, userServiceProvider, backgroundSchedulerProvider);
  }

  public static ProfileSettingsParticularsService provideProfileSettingsParticularsService(
      ProfileSettingsServiceModule module, SessionService sessionService, UserService userService,
      Scheduler backgroundScheduler) {
    // A null returned by the module method triggers a NullPointerException here rather than
    // reaching the caller.
    return Preconditions.checkNotNullFromProvides(module.provideProfileSettingsParticularsService(sessionService, userService, backgroundScheduler));
  }
}
