/*
 * Gives the BindsModule map entry its lazy class key as a fully qualified name string.
 * keepFieldType holds the view model type and is never assigned here.
 */
package renlabex.ui.home.routines.event;

public final class RoutinesEventIndexChildIndexViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.home.routines.event.RoutinesEventIndexChildIndexViewModel";

  public RoutinesEventIndexChildIndexViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }

  static RoutinesEventIndexChildIndexViewModel keepFieldType;
}
