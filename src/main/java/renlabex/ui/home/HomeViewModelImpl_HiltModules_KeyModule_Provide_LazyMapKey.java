package renlabex.ui.home;

/**
 * A class to expose keys, used by lazy injection
 */
public final class HomeViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must stay equal to the view model's fully qualified name.
   */
  public static String lazyClassKeyName = "renlabex.ui.home.HomeViewModelImpl";

  /**
   * Keeps the class tied to this key.
   */
  static HomeViewModelImpl keepFieldType;
}
