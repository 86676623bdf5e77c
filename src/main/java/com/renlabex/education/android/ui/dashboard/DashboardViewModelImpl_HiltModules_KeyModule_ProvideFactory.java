/*
 * Exposes KeyModule.provide(), which always returns true, as a Factory<Boolean>. The factory has
 * no state, so create() hands out one shared instance.
 */
package com.renlabex.education.android.ui.dashboard;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DashboardViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DashboardViewModelImpl_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DashboardViewModelImpl_HiltModules.KeyModule.provide();
  }

  // The holder class delays building the shared instance until create() first touches it. It
  // relies on JVM class initialization, which runs only once.
  private static final class InstanceHolder {
    private static final DashboardViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new DashboardViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
