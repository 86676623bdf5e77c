/*
 * Supplies the Boolean key entry for SettingsViewModelImpl. get() boxes provide(), which forwards
 * to KeyModule.provide() and so always yields true.
 */
package com.renlabex.education.android.ui.settings;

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

  /**
   * Holds one lazily built instance, created when create() first reads it. JVM class
   * initialisation makes this thread-safe.
   */
  private static final class InstanceHolder {
    private static final SettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
