/*
 * Supplies KeyModule's Boolean map entry by delegating to KeyModule.provide, which returns true.
 * create hands out one shared instance kept in InstanceHolder, and get boxes the value that
 * provide returns.
 */
package com.renlabex.education.android.ui.home.routines.event;

import dagger.internal.Factory;

public final class RoutinesEventIndexChildDayViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RoutinesEventIndexChildDayViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // The factory holds no state, so every caller can share the single instance.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RoutinesEventIndexChildDayViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created only when create first reads it, and Java class initialization ensures
   * this happens once, even across threads.
   */
  private static final class InstanceHolder {
    private static final RoutinesEventIndexChildDayViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RoutinesEventIndexChildDayViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
