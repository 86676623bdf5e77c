/*
 * Supplies the Boolean key entry for CentreSwitchViewModelImpl. get() boxes provide(), which
 * forwards to KeyModule.provide() and so always returns true.
 */
package com.renlabex.education.android.ui.settings.centre;

import dagger.internal.Factory;

public final class CentreSwitchViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CentreSwitchViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CentreSwitchViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * Holds one shared instance, built lazily when create() first reads it. JVM class initialisation
   * makes this thread-safe.
   */
  private static final class InstanceHolder {
    private static final CentreSwitchViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new CentreSwitchViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
