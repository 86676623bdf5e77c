/*
 * Names RoutinesViewModelImpl for the Boolean map key; keepFieldType stays null.
 */
package renlabex.ui.home.routines;

public final class RoutinesViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.home.routines.RoutinesViewModelImpl";

  static RoutinesViewModelImpl keepFieldType = null;
}
