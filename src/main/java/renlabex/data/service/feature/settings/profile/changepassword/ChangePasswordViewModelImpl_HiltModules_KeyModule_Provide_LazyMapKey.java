/*
 * Holds the class name string for the KeyModule lazy map key, along with a field typed to that
 * class.
 */
package renlabex.data.service.feature.settings.profile.changepassword;

public final class ChangePasswordViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  static ChangePasswordViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "renlabex.data.service.feature.settings.profile.changepassword.ChangePasswordViewModelImpl";
}
