/*
 * Holds, for the KeyModule map entry, the fully qualified name of ProfileSettingsErrorViewModel as
 * a string key, together with a static field declared with that type.
 */
package renlabex.ui.settings.profile.error;

public final class ProfileSettingsErrorViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.settings.profile.error.ProfileSettingsErrorViewModel";

  static ProfileSettingsErrorViewModel keepFieldType;
}
