/*
 * Supplies the constant true from KeyModule.provide() as a Factory<Boolean>; create returns one
 * shared instance held in a holder class.
 */
package renlabex.ui.activity;

import dagger.internal.Factory;

public final class ActivityStreamViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ActivityStreamViewModelImpl_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ActivityStreamViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder defers creating INSTANCE until create() first touches it, relying on class
   * initialisation for thread safety.
   */
  private static final class InstanceHolder {
    static final ActivityStreamViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new ActivityStreamViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
