/*
 * Exposes KeyModule.provide as a Dagger Factory<Boolean>. get boxes the result of provide, which
 * delegates to KeyModule and so always yields true. create hands back one shared instance.
 */
package renlabex.ui.home.routines.child;

import dagger.internal.Factory;

public final class RoutinesChildIndexViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RoutinesChildIndexViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RoutinesChildIndexViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class builds INSTANCE only when create first touches it, and class initialization
   * makes that happen once.
   */
  private static final class InstanceHolder {
    static final RoutinesChildIndexViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new RoutinesChildIndexViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
