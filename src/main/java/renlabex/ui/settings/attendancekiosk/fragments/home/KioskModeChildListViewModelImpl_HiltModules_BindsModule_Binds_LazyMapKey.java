package renlabex.ui.settings.attendancekiosk.fragments.home;

/**
 * This class should only be referenced by generated code! This class is public in order to be
 * visible for other compilation units to reference.
 */
public final class KioskModeChildListViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Keeps a reference to the class so shrinking does not strip it while its name is still the lazy
   * map key.
   */
  static KioskModeChildListViewModelImpl keepFieldType = null;

  /**
   * Must match the class's fully qualified name exactly, or the lookup fails.
   */
  public static String lazyClassKeyName = "renlabex.ui.settings.attendancekiosk.fragments.home.KioskModeChildListViewModelImpl";
}
