/*
 * Holds, for the KeyModule map entry, the fully qualified name of ProfileSettingsViewModelImpl as
 * a string key, together with a static field of that type.
 */
package renlabex.ui.settings.profile;

public final class ProfileSettingsViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.settings.profile.ProfileSettingsViewModelImpl";

  static ProfileSettingsViewModelImpl keepFieldType;
}
