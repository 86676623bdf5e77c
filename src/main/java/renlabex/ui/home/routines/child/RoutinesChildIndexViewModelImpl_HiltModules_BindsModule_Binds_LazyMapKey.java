/*
 * Gives the BindsModule map entry its lazy class key as a fully qualified name string.
 * keepFieldType holds the view model type and is never assigned here.
 */
package renlabex.ui.home.routines.child;

public final class RoutinesChildIndexViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.home.routines.child.RoutinesChildIndexViewModelImpl";

  public RoutinesChildIndexViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey() {
  }

  static RoutinesChildIndexViewModelImpl keepFieldType;
}
