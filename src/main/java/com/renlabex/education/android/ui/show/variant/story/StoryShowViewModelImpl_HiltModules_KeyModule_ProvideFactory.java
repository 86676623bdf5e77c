/*
 * Serves KeyModule's true flag as a Dagger factory. create always returns the same shared
 * instance, and get simply forwards to provide.
 */
package com.renlabex.education.android.ui.show.variant.story;

import dagger.internal.Factory;

public final class StoryShowViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StoryShowViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StoryShowViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized on first use, so INSTANCE is created once, when create is
   * first called.
   */
  private static final class InstanceHolder {
    private static final StoryShowViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new StoryShowViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
