/*
 * Records the lazy map key of the BindsModule entry as the fully qualified class name.
 */
package renlabex.ui.home.context.educators;

public final class HomeContextViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  static HomeContextViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "renlabex.ui.home.context.educators.HomeContextViewModelImpl";
}
