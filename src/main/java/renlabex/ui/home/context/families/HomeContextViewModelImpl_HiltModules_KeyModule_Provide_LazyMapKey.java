/*
 * Records the lazy map key of the KeyModule entry as the fully qualified class name.
 */
package renlabex.ui.home.context.families;

public final class HomeContextViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  static HomeContextViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "renlabex.ui.home.context.families.HomeContextViewModelImpl";
}
