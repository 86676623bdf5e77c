/*
 * Supplies the KeyModule map value for PlanningShowViewModelImpl as a Factory<Boolean>; get()
 * boxes the result of KeyModule.provide(), which is always true.
 */
package renlabex.ui.planning;

import dagger.internal.Factory;

public final class PlanningShowViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PlanningShowViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PlanningShowViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: the JVM creates the one shared instance the first time create() touches this
   * class.
   */
  private static final class InstanceHolder {
    static final PlanningShowViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlanningShowViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
