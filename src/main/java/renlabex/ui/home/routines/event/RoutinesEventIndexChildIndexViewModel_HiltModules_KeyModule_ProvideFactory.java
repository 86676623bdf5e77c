/*
 * Exposes KeyModule.provide as a Dagger Factory<Boolean>. get boxes the value of provide, which
 * delegates to KeyModule and so always returns true. create hands back one shared instance.
 */
package renlabex.ui.home.routines.event;

import dagger.internal.Factory;

public final class RoutinesEventIndexChildIndexViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RoutinesEventIndexChildIndexViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RoutinesEventIndexChildIndexViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class builds INSTANCE only when create first reads it, and class initialization
   * ensures it is built exactly once.
   */
  private static final class InstanceHolder {
    static final RoutinesEventIndexChildIndexViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RoutinesEventIndexChildIndexViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
