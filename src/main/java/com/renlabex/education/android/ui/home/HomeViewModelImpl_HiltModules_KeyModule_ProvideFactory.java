/*
 * Wraps KeyModule's constant flag in a Dagger Factory, backed by one shared stateless instance.
 */
package com.renlabex.education.android.ui.home;

import dagger.internal.Factory;

public final class HomeViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HomeViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    // The same instance is returned every time, created lazily on first access to the holder
    // class.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates so the flag is defined only in KeyModule.
    return HomeViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final HomeViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
