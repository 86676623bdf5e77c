/*
 * Lets Dagger obtain BaseErrorDialogViewModel's KeyModule flag as a Factory. get() boxes
 * provide(), which forwards to KeyModule.provide() and returns true.
 */
package com.renlabex.education.android.ui.show;

import dagger.internal.Factory;

public final class BaseErrorDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BaseErrorDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BaseErrorDialogViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder defers creating INSTANCE until create() first reads it.
   */
  private static final class InstanceHolder {
    private static final BaseErrorDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BaseErrorDialogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
