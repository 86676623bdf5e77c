/*
 * Exposes KeyModule.provide() for BaseErrorDialogViewModel as a Dagger Factory of Boolean.
 * create() returns one shared instance, and get() boxes the constant.
 */
package renlabex.ui.show;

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
   * INSTANCE is built once, on the first create() call.
   */
  private static final class InstanceHolder {
    static final BaseErrorDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BaseErrorDialogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
