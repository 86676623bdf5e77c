/*
 * Supplies KeyModule's boolean map entry for LoginViewModelImpl. Both get() and the static
 * provide() delegate to KeyModule.provide(), so the value is always true.
 */
package renlabex.ui.login;

import dagger.internal.Factory;

public final class LoginViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LoginViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    // The factory has no state, so one shared instance serves every caller; the holder class
    // creates it on first access.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LoginViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final LoginViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoginViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
