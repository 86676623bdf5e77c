/*
 * Supplies the KeyModule value, which is always true, as a boxed Boolean through one shared
 * stateless instance.
 */
package renlabex.ui.home.notes;

import dagger.internal.Factory;

public final class NotesViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NotesViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NotesViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created once, when create() first touches this holder class.
   */
  private static final class InstanceHolder {
    static final NotesViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new NotesViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
