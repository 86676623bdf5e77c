/*
 * Serves KeyModule's boolean entry through a single shared factory, with get boxing the static
 * provide result.
 */
package renlabex.ui.home;

import dagger.internal.Factory;

public final class HomeViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HomeViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized lazily on first use, so the instance is created once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HomeViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final HomeViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
