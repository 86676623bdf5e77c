/*
 * Supplies the profile image service by asking the profile settings module to build it from a user
 * service. get() fetches the user service from its provider on every call and passes it, together
 * with the module, to the static provide method, which throws NullPointerException if the module
 * returns null.
 */
package com.renlabex.education.android.data.service.feature.settings.profile;

import com.renlabex.common.android.data.service.user.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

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
    return provideProfileSettingsImageService(module, userServiceProvider.get());
  }

  public static ProfileSettingsServiceModule_ProvideProfileSettingsImageServiceFactory create(
      ProfileSettingsServiceModule module, Provider<UserService> userServiceProvider) {
    return new ProfileSettingsServiceModule_ProvideProfileSettingsImageServiceFactory(module, userServiceProvider);
  }

  public static ProfileSettingsImageService provideProfileSettingsImageService(
      ProfileSettingsServiceModule instance, UserService userService) {
    // The result is not stored, so repeated get() calls may create several instances unless the
    // module returns a shared one.
    return Preconditions.checkNotNullFromProvides(instance.provideProfileSettingsImageService(userService));
  }
}
