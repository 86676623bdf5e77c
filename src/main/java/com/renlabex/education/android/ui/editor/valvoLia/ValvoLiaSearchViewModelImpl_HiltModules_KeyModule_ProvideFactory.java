/*
 * Wraps KeyModule.provide as a Dagger Factory<Boolean>, so get() always returns a boxed true.
 * create() returns one shared instance instead of allocating a new factory.
 */
package com.renlabex.education.android.ui.editor.valvoLia;

import dagger.internal.Factory;

public final class ValvoLiaSearchViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ValvoLiaSearchViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ValvoLiaSearchViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built when create() first touches this class, and JVM class
   * initialization makes that a one-time step even across threads.
   */
  private static final class InstanceHolder {
    private static final ValvoLiaSearchViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new ValvoLiaSearchViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
