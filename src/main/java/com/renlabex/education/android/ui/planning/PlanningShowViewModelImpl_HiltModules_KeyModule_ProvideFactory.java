/*
 * Supplies the Boolean key entry for PlanningShowViewModelImpl. get() boxes the result of
 * provide(), which forwards to KeyModule.provide() and so is always true.
 */
package com.renlabex.education.android.ui.planning;

import dagger.internal.Factory;

public final class PlanningShowViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns one shared instance instead of a new one each time, since the factory holds no state.
   */
  public static PlanningShowViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PlanningShowViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * Loading this holder class when create() first reads INSTANCE defers building the instance
   * until then, and JVM class initialisation makes that thread-safe.
   */
  private static final class InstanceHolder {
    private static final PlanningShowViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlanningShowViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
