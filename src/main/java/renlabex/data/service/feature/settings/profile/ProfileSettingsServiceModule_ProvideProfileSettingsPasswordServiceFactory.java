/*
 * Supplies the profile password settings service to the dependency graph from session, user and
 * background scheduler providers, with the same inputs as the particulars factory in this package.
 * Construction stores the providers. Each get() call resolves them, asks the module for the
 * service, and rejects a null result.
 */
package renlabex.data.service.feature.settings.profile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.user.UserService;
import renlabex.data.session.SessionService;

public final class ProfileSettingsServiceModule_ProvideProfileSettingsPasswordServiceFactory implements Factory<ProfileSettingsPasswordService> {
  private final ProfileSettingsServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<UserService> userServiceProvider;

  /**
   * The scheduler is forwarded unchanged to the module. Which thread the password work uses is
   * decided outside this class.
   */
  private final Provider<Scheduler> backgroundSchedulerProvider;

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
    // All three providers are resolved on each call, in the order session, user, scheduler, which
    // follows the module method's parameters.
    return provideProfileSettingsPasswordService(module, sessionServiceProvider.get(), userServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static ProfileSettingsServiceModule_ProvideProfileSettingsPasswordServiceFactory create(
      ProfileSettingsServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    // Static alternative to the constructor. It resolves none of the providers.
    return new ProfileSettingsServiceModule_ProvideProfileSettingsPasswordServiceFactory(module, sessionServiceProvider, userServiceProvider, backgroundSchedulerProvider);
  }

  public static ProfileSettingsPasswordService provideProfileSettingsPasswordService(
      ProfileSettingsServiceModule module, SessionService sessionService, UserService userService,
      Scheduler backgroundScheduler) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(module.provideProfileSettingsPasswordService(sessionService, userService, backgroundScheduler));
  }
}
