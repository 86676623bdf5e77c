/*
 * Exposes the KeyModule flag for DraftStoriesViewModelImpl as a Factory of Boolean. get() boxes
 * provide(), which forwards to KeyModule.provide().
 */
package com.renlabex.education.android.ui.settings.story.draft;

import dagger.internal.Factory;

public final class DraftStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DraftStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DraftStoriesViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The nested class delays creating the one shared factory until create() first touches it.
   */
  private static final class InstanceHolder {
    private static final DraftStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new DraftStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
