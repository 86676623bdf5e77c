package renlabex.ui.settings.attendancekiosk.fragments.home;

/**
 * This class should only be referenced by generated code! This class is public in order to be
 * visible for other compilation units to reference.
 */
public final class KioskModeBulkCreateViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Keeps a reference to the class so shrinking does not strip it while its name is still the lazy
   * map key.
   */
  static KioskModeBulkCreateViewModelImpl keepFieldType = null;

  /**
   * Must match the class's fully qualified name exactly, or the lookup fails.
   */
  public static String lazyClassKeyName = "renlabex.ui.settings.attendancekiosk.fragments.home.KioskModeBulkCreateViewModelImpl";
}
