/*
 * Wraps KeyModule's true flag as a Dagger factory. get forwards to provide, and create returns one
 * shared instance.
 */
package com.renlabex.education.android.ui.story.activity;

import dagger.internal.Factory;

public final class StoryActivityShowViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StoryActivityShowViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StoryActivityShowViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * This class initializes on its first access from create, so INSTANCE is built only once.
   */
  private static final class InstanceHolder {
    private static final StoryActivityShowViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new StoryActivityShowViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
