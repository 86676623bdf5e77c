/*
 * Supplies KeyModule's constant true to Dagger as a Factory<Boolean>. create() always returns the
 * one instance kept in InstanceHolder, which the JVM initializes on first access. get() boxes the
 * value from provide().
 */
package com.renlabex.education.android.ui.login;

import dagger.internal.Factory;

public final class LoginViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LoginViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LoginViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final LoginViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoginViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
