/*
 * Supplies the Boolean key entry for LogoutDialogViewModelImpl. get() boxes provide(), which
 * forwards to KeyModule.provide() and so always yields true.
 */
package com.renlabex.education.android.ui.settings.logout;

import dagger.internal.Factory;

public final class LogoutDialogViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LogoutDialogViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LogoutDialogViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * Holds one shared instance, built lazily when create() first reads it. JVM class initialisation
   * makes this thread-safe.
   */
  private static final class InstanceHolder {
    private static final LogoutDialogViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new LogoutDialogViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
