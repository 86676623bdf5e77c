package renlabex.ui.settings.centre;

/**
 * A class to reference the key for the ViewModel when put into the lazy map with {@code IntoMap}.
 */
public final class CentreSwitchViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Keeps the ViewModel type referenced so shrinking does not drop or rename it.
   */
  static CentreSwitchViewModelImpl keepFieldType;

  /**
   * The fully qualified class name of the annotated class (or the class the annotated method
   * returns) in canonical form.
   */
  public static String lazyClassKeyName = "renlabex.ui.settings.centre.CentreSwitchViewModelImpl";
}
