/*
 * Supplies the KeyModule flag for ProfileSettingsErrorViewModel as a Factory of Boolean. get()
 * boxes the static provide(), which forwards to KeyModule.provide().
 */
package com.renlabex.education.android.ui.settings.profile.error;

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

  /**
   * Holder idiom: the single factory is created only when create() first reads INSTANCE, and the
   * JVM initializes it once.
   */
  private static final class InstanceHolder {
    private static final ProfileSettingsErrorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfileSettingsErrorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
