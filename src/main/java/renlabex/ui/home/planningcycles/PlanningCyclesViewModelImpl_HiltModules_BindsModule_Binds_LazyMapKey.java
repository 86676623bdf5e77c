/*
 * Keeps the fully qualified PlanningCyclesViewModelImpl name that the ViewModel map entry is keyed
 * by. keepFieldType is never assigned and stays null.
 */
package renlabex.ui.home.planningcycles;

public final class PlanningCyclesViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.home.planningcycles.PlanningCyclesViewModelImpl";

  static PlanningCyclesViewModelImpl keepFieldType = null;
}
