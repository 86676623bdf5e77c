/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean, and get boxes the result. create
 * always returns the single instance in InstanceHolder, which the JVM creates lazily the first
 * time it is accessed.
 */
package com.renlabex.education.android.ui.home.routines.child;

import dagger.internal.Factory;

public final class RoutinesChildIndexViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RoutinesChildIndexViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to the module method, so the result is always true.
   */
  public static boolean provide() {
    return RoutinesChildIndexViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final RoutinesChildIndexViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new RoutinesChildIndexViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
