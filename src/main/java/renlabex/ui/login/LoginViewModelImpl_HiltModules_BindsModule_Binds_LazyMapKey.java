/*
 * Holds the class name used as the lazy map key for the ViewModel entry bound in BindsModule.
 */
package renlabex.ui.login;

public final class LoginViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.login.LoginViewModelImpl";

  static LoginViewModelImpl keepFieldType;
}
