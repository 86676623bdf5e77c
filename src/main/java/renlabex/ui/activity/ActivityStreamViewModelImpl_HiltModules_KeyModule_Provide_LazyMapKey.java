/*
 * Records the class name string used as the lazy key for KeyModule's map entry.
 */
package renlabex.ui.activity;

public final class ActivityStreamViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.activity.ActivityStreamViewModelImpl";

  static ActivityStreamViewModelImpl keepFieldType;
}
