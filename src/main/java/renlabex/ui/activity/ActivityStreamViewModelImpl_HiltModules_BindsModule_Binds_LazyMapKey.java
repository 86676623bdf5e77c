/*
 * Records the class name string used as the lazy key for BindsModule's map entry.
 */
package renlabex.ui.activity;

public final class ActivityStreamViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.activity.ActivityStreamViewModelImpl";

  static ActivityStreamViewModelImpl keepFieldType;
}
