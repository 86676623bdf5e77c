package renlabex.ui.settings.attendancekiosk.fragments.login;

/**
 * A class to reference the key for the ViewModel when put into the lazy map with {@code IntoMap}.
 */
public final class KioskLoginViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Field's type keeps KioskLoginViewModelImpl reachable for shrinkers; the field itself is never
   * assigned here.
   */
  static KioskLoginViewModelImpl keepFieldType;

  /**
   * Must equal the ViewModel's canonical class name for the key to resolve.
   */
  public static String lazyClassKeyName = "renlabex.ui.settings.attendancekiosk.fragments.login.KioskLoginViewModelImpl";
}
