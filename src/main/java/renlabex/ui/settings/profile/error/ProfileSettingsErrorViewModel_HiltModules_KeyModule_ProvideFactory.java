/*
 * Serves KeyModule's boolean as a Dagger Factory. get boxes provide's result, which delegates to
 * KeyModule.provide and is always true. create returns one shared instance.
 */
package renlabex.ui.settings.profile.error;

import dagger.internal.Factory;

public final class ProfileSettingsErrorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProfileSettingsErrorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProfileSettingsErrorViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The nested holder class builds the single instance only on the first read from create,
     * through lazy class initialization.
     */
    static final ProfileSettingsErrorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfileSettingsErrorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
