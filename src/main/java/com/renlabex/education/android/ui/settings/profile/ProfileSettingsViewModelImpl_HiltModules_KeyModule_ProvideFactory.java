/*
 * Supplies the KeyModule flag for ProfileSettingsViewModelImpl as a Factory of Boolean. get()
 * boxes the static provide(), which delegates to KeyModule.provide().
 */
package com.renlabex.education.android.ui.settings.profile;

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

  /**
   * Nested holder so the single shared factory is built by class initialization only when create()
   * first reads it.
   */
  private static final class InstanceHolder {
    private static final ProfileSettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfileSettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
