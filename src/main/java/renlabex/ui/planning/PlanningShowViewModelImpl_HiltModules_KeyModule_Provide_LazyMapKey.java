/*
 * Holds the class-name string used as the lazy map key for PlanningShowViewModelImpl in
 * KeyModule's binding.
 */
package renlabex.ui.planning;

// <editor-fold desc="Dagger Internal Code">
public final class PlanningShowViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  static PlanningShowViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "renlabex.ui.planning.PlanningShowViewModelImpl";
}
// </editor-fold>
