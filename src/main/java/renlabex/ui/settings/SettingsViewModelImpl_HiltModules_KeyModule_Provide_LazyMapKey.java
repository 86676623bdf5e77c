package renlabex.ui.settings;

/**
 * This class should only be referenced by generated code! This class is public in order to be
 * visible for other compilation units to reference.
 */
public final class SettingsViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Keeps a reference to the class so shrinking does not strip it while its name is still the lazy
   * map key.
   */
  static SettingsViewModelImpl keepFieldType = null;

  /**
   * Must match the class's fully qualified name exactly, or the map lookup finds nothing.
   */
  public static String lazyClassKeyName = "renlabex.ui.settings.SettingsViewModelImpl";
}
