/*
 * Wraps KeyModule.provide() as a Factory<Boolean>, so each get() returns true, boxed. create()
 * always hands back the same instance.
 */
package renlabex.ui.home.planningcycles;

import dagger.internal.Factory;

public final class PlanningCyclesViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PlanningCyclesViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PlanningCyclesViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The instance is built lazily on first access to InstanceHolder, and JVM class initialization
   * makes this thread-safe without locks.
   */
  private static final class InstanceHolder {
    static final PlanningCyclesViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlanningCyclesViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
