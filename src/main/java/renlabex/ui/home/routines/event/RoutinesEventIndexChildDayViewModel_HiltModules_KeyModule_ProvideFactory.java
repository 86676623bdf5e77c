/*
 * Exposes KeyModule.provide as a Dagger Factory<Boolean>. get boxes the value of provide, which
 * delegates to KeyModule and therefore always returns true. create returns one shared instance.
 */
package renlabex.ui.home.routines.event;

import dagger.internal.Factory;

public final class RoutinesEventIndexChildDayViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RoutinesEventIndexChildDayViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RoutinesEventIndexChildDayViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class creates INSTANCE only when create first reads it, and class initialization
   * guarantees that happens just once.
   */
  private static final class InstanceHolder {
    static final RoutinesEventIndexChildDayViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RoutinesEventIndexChildDayViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
