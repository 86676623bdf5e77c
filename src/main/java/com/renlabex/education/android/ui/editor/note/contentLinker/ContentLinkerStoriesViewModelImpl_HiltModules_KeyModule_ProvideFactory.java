/*
 * Dagger factory for KeyModule's Boolean entry. get() and provide() both delegate to
 * KeyModule.provide(), so the value is always true. create() returns one shared stateless
 * instance, which the holder class builds on first access.
 */
package com.renlabex.education.android.ui.editor.note.contentLinker;

import dagger.internal.Factory;

public final class ContentLinkerStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ContentLinkerStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ContentLinkerStoriesViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ContentLinkerStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContentLinkerStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
