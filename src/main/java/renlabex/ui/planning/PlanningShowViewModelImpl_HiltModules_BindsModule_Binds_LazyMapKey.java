/*
 * Holds the class-name string used as the lazy map key for PlanningShowViewModelImpl in
 * BindsModule's binding.
 */
package renlabex.ui.planning;

// <editor-fold desc="Dagger Internal Code">
public final class PlanningShowViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  static PlanningShowViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "renlabex.ui.planning.PlanningShowViewModelImpl";
}
// </editor-fold>
