/*
 * Adapts KeyModule.provide to Dagger's Factory<Boolean>, so get() returns a boxed true. create()
 * returns one stateless shared instance.
 */
package com.renlabex.education.android.ui.editor.valvoLia;

import dagger.internal.Factory;

public final class ValvoLiaShowViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ValvoLiaShowViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ValvoLiaShowViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created lazily when create() first loads this holder, and JVM class initialization
   * makes that a one-time step across threads.
   */
  private static final class InstanceHolder {
    private static final ValvoLiaShowViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new ValvoLiaShowViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
