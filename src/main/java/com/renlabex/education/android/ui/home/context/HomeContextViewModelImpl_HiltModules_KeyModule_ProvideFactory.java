/*
 * Serves KeyModule's constant true as a Dagger Factory using one shared stateless instance.
 */
package com.renlabex.education.android.ui.home.context;

import dagger.internal.Factory;

public final class HomeContextViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HomeContextViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class delays creating the instance until first use and makes that creation
    // thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates so the flag's value lives only in KeyModule.
    return HomeContextViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final HomeContextViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeContextViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
