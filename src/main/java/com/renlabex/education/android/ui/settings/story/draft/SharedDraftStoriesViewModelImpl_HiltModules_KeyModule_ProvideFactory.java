/*
 * Provides the KeyModule flag for SharedDraftStoriesViewModelImpl as a Factory of Boolean. get()
 * boxes the static provide(), which delegates to KeyModule.provide().
 */
package com.renlabex.education.android.ui.settings.story.draft;

import dagger.internal.Factory;

public final class SharedDraftStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SharedDraftStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SharedDraftStoriesViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class, so class initialization builds the single shared factory once, when create()
   * first reads it.
   */
  private static final class InstanceHolder {
    private static final SharedDraftStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new SharedDraftStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
