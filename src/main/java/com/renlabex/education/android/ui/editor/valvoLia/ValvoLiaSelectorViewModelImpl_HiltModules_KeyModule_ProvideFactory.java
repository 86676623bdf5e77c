/*
 * Exposes KeyModule.provide as a Dagger Factory<Boolean>, so get() returns true boxed as a
 * Boolean. create() hands back a single shared instance, since the factory has no state.
 */
package com.renlabex.education.android.ui.editor.valvoLia;

import dagger.internal.Factory;

public final class ValvoLiaSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ValvoLiaSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ValvoLiaSelectorViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The nested class defers building INSTANCE until create() first runs, and JVM class
   * initialization runs that once even when several threads call create().
   */
  private static final class InstanceHolder {
    private static final ValvoLiaSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new ValvoLiaSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
