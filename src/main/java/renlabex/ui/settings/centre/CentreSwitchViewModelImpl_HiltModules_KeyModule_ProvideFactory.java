/*
 * Supplies the boolean map entry for CentreSwitchViewModelImpl by delegating to KeyModule.provide,
 * which always returns true. create returns one shared instance from a nested holder class, and
 * the JVM initialises that class on first access.
 */
package renlabex.ui.settings.centre;

import dagger.internal.Factory;

public final class CentreSwitchViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result of provide into a Boolean, as Factory<Boolean> requires.
    return provide();
  }

  public static CentreSwitchViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CentreSwitchViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CentreSwitchViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new CentreSwitchViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
