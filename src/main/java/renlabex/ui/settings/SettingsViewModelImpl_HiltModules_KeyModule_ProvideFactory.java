/*
 * Exposes KeyModule's constant flag as a Factory<Boolean>. create returns one shared instance from
 * a nested holder class, which the JVM initialises on first access. get and provide both forward
 * to KeyModule.provide, so every call yields true.
 */
package renlabex.ui.settings;

import dagger.internal.Factory;

public final class SettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SettingsViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
