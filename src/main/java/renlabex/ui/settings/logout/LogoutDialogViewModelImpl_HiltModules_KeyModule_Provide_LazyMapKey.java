package renlabex.ui.settings.logout;

/**
 * A class to reference the key for the ViewModel when put into the lazy map with {@code IntoMap}.
 */
public final class LogoutDialogViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Field's type keeps LogoutDialogViewModelImpl reachable for shrinkers; it is never assigned.
   */
  static LogoutDialogViewModelImpl keepFieldType;

  /**
   * Must equal the ViewModel's canonical class name for the key to resolve.
   */
  public static String lazyClassKeyName = "renlabex.ui.settings.logout.LogoutDialogViewModelImpl";
}
