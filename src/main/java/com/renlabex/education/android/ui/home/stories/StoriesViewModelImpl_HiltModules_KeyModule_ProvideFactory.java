/*
 * Supplies KeyModule's Boolean map entry by delegating to KeyModule.provide, which returns true.
 * create returns one shared stateless instance from InstanceHolder, and get boxes the result.
 */
package com.renlabex.education.android.ui.home.stories;

import dagger.internal.Factory;

public final class StoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StoriesViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built on the first create call, and Java class initialization makes that happen
   * once.
   */
  private static final class InstanceHolder {
    private static final StoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new StoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
