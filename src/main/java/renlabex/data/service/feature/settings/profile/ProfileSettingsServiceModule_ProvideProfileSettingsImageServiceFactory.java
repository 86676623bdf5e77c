/*
 * Supplies the profile image settings service to the dependency graph. On each get() call it
 * resolves the user service provider and passes the result to the module, and it rejects a null
 * result.
 */
package renlabex.data.service.feature.settings.profile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.service.user.UserService;

public final class ProfileSettingsServiceModule_ProvideProfileSettingsImageServiceFactory implements Factory<ProfileSettingsImageService> {
  private final ProfileSettingsServiceModule module;

  private final Provider<UserService> userServiceProvider;

  public ProfileSettingsServiceModule_ProvideProfileSettingsImageServiceFactory(
      ProfileSettingsServiceModule module, Provider<UserService> userServiceProvider) {
    this.module = module;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public ProfileSettingsImageService get() {
    // The user service is resolved on every call, with no caching in this class.
    return provideProfileSettingsImageService(module, userServiceProvider.get());
  }

  public static ProfileSettingsServiceModule_ProvideProfileSettingsImageServiceFactory create(
      ProfileSettingsServiceModule module, Provider<UserService> userServiceProvider) {
    return new ProfileSettingsServiceModule_ProvideProfileSettingsImageServiceFactory(module, userServiceProvider);
  }

  public static ProfileSettingsImageService provideProfileSettingsImageService(
      ProfileSettingsServiceModule module, UserService userService) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideProfileSettingsImageService(userService));
  }
}
