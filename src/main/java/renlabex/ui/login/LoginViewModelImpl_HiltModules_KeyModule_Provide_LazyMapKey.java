/*
 * Holds the class name used as the lazy map key for the boolean entry that KeyModule contributes.
 */
package renlabex.ui.login;

public final class LoginViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.login.LoginViewModelImpl";

  static LoginViewModelImpl keepFieldType;
}
