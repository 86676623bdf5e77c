/*
 * Supplies KeyModule's Boolean map entry by delegating to KeyModule.provide, which returns true.
 * create returns one shared instance from InstanceHolder, and get boxes provide's result.
 */
package com.renlabex.education.android.ui.home.routines.event;

import dagger.internal.Factory;

public final class RoutinesEventIndexChildIndexViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RoutinesEventIndexChildIndexViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // The factory keeps no fields, so one instance serves all callers.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RoutinesEventIndexChildIndexViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class postpones building INSTANCE until create first needs it, and class
   * initialization runs that construction once.
   */
  private static final class InstanceHolder {
    private static final RoutinesEventIndexChildIndexViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RoutinesEventIndexChildIndexViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
