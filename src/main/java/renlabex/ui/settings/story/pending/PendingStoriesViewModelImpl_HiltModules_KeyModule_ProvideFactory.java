/*
 * Exposes KeyModule.provide() for PendingStoriesViewModelImpl as a Dagger Factory of Boolean.
 * create() returns one shared instance, and get() boxes the constant.
 */
package renlabex.ui.settings.story.pending;

import dagger.internal.Factory;

public final class PendingStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PendingStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PendingStoriesViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built once, when create() first reads it.
   */
  private static final class InstanceHolder {
    static final PendingStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new PendingStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
