package renlabex.ui.settings.attendancekiosk.fragments.login;

/**
 * A class to reference the key for the ViewModel when put into the lazy map with {@code IntoMap}.
 */
public final class KioskLoginViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Keeps a reference to the ViewModel type so shrinking does not drop or rename the class the key
   * names.
   */
  static KioskLoginViewModelImpl keepFieldType;

  /**
   * The fully qualified class name of the annotated class (or the class the annotated method
   * returns) in canonical form.
   */
  public static String lazyClassKeyName = "renlabex.ui.settings.attendancekiosk.fragments.login.KioskLoginViewModelImpl";
}
