/*
 * Wraps KeyModule.provide as a Factory<Boolean> whose get boxes the constant true.
 */
package com.renlabex.education.android.ui.dashboard.create;

import dagger.internal.Factory;

public final class CreateDialogViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CreateDialogViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CreateDialogViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays creating the single shared instance until create is first called. JVM
   * class initialisation makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final CreateDialogViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateDialogViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
