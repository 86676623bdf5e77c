/*
 * Composes the profile settings service from two other services, the particulars service and the
 * image service, by passing them to the profile settings module. get() resolves both providers and
 * calls the static provide method, which delegates to the module and throws NullPointerException
 * on a null result. When those providers are the particulars and image factories in this package,
 * one get() here runs both of them first.
 */
package com.renlabex.education.android.data.service.feature.settings.profile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileSettingsServiceModule_ProvideProfileSettingsServiceFactory implements Factory<ProfileSettingsService> {
  private final ProfileSettingsServiceModule module;

  private final Provider<ProfileSettingsParticularsService> particularsServiceProvider;

  private final Provider<ProfileSettingsImageService> imageServiceProvider;

  public ProfileSettingsServiceModule_ProvideProfileSettingsServiceFactory(
      ProfileSettingsServiceModule module,
      Provider<ProfileSettingsParticularsService> particularsServiceProvider,
      Provider<ProfileSettingsImageService> imageServiceProvider) {
    this.module = module;
    this.particularsServiceProvider = particularsServiceProvider;
    this.imageServiceProvider = imageServiceProvider;
  }

  @Override
  public ProfileSettingsService get() {
    // The particulars provider is asked before the image provider, so an exception from it means
    // the image provider is never asked.
    return provideProfileSettingsService(module, particularsServiceProvider.get(), imageServiceProvider.get());
  }

  public static ProfileSettingsServiceModule_ProvideProfileSettingsServiceFactory create(
      ProfileSettingsServiceModule module,
      Provider<ProfileSettingsParticularsService> particularsServiceProvider,
      Provider<ProfileSettingsImageService> imageServiceProvider) {
    return new ProfileSettingsServiceModule_ProvideProfileSettingsServiceFactory(module, particularsServiceProvider, imageServiceProvider);
  }

  public static ProfileSettingsService provideProfileSettingsService(
      ProfileSettingsServiceModule instance,
      ProfileSettingsParticularsService particularsService,
      ProfileSettingsImageService imageService) {
    // The module receives both services already built, and its result is rejected if null.
    return Preconditions.checkNotNullFromProvides(instance.provideProfileSettingsService(particularsService, imageService));
  }
}
