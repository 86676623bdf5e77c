/*
 * Supplies the combined profile settings service by resolving a particulars service provider and
 * an image service provider and passing both to the module. Those two types are the ones the
 * particulars and image factories in this package produce. Each get() call resolves both providers
 * and checks the module's result for null.
 */
package renlabex.data.service.feature.settings.profile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ProfileSettingsServiceModule_ProvideProfileSettingsServiceFactory implements Factory<ProfileSettingsService> {
  private final ProfileSettingsServiceModule module;

  /**
   * Held as a provider so that the particulars service is only built when get() runs, not when
   * this factory is created.
   */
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
    // Both inner services are resolved on every call. Any sharing between calls depends on how
    // those providers are scoped elsewhere.
    return provideProfileSettingsService(module, particularsServiceProvider.get(), imageServiceProvider.get());
  }

  public static ProfileSettingsServiceModule_ProvideProfileSettingsServiceFactory create(
      ProfileSettingsServiceModule module,
      Provider<ProfileSettingsParticularsService> particularsServiceProvider,
      Provider<ProfileSettingsImageService> imageServiceProvider) {
    return new ProfileSettingsServiceModule_ProvideProfileSettingsServiceFactory(module, particularsServiceProvider, imageServiceProvider);
  }

  public static ProfileSettingsService provideProfileSettingsService(
      ProfileSettingsServiceModule module,
      ProfileSettingsParticularsService particularsService,
      ProfileSettingsImageService imageService) {
    // A null result from the module causes a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.provideProfileSettingsService(particularsService, imageService));
  }
}
