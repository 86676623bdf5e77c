/*
 * Serves KeyModule's boolean as a Dagger Factory. get boxes provide's result, which comes from
 * KeyModule.provide and is always true. create returns one shared instance.
 */
package renlabex.ui.settings.profile;

import dagger.internal.Factory;

public final class ProfileSettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProfileSettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProfileSettingsViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The nested holder class delays creating the single instance until create first reads it,
     * through lazy class initialization.
     */
    static final ProfileSettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfileSettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
