package renlabex.ui.settings.centre;

/**
 * A class to reference the key for the ViewModel when put into the lazy map with {@code IntoMap}.
 */
public final class CentreSwitchViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Field's type keeps CentreSwitchViewModelImpl reachable for shrinkers; it is never assigned.
   */
  static CentreSwitchViewModelImpl keepFieldType;

  /**
   * Must equal the ViewModel's canonical class name for the key to resolve.
   */
  public static String lazyClassKeyName = "renlabex.ui.settings.centre.CentreSwitchViewModelImpl";
}
