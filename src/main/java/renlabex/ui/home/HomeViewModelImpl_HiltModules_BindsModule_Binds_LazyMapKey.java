package renlabex.ui.home;

/**
 * A class to expose keys, used by lazy injection
 */
public final class HomeViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the fully qualified class name. Update it on rename.
   */
  public static String lazyClassKeyName = "renlabex.ui.home.HomeViewModelImpl";

  /**
   * Keeps the class tied to this key.
   */
  static HomeViewModelImpl keepFieldType;
}
