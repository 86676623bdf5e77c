/*
 * Supplies the KeyModule flag for UserDraftStoriesViewModelImpl as a Factory of Boolean. get()
 * boxes the static provide(), which forwards to KeyModule.provide().
 */
package com.renlabex.education.android.ui.settings.story.draft;

import dagger.internal.Factory;

public final class UserDraftStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UserDraftStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UserDraftStoriesViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * Delays building the one shared factory until create() first reads INSTANCE, and JVM class
   * initialization guarantees it is built once.
   */
  private static final class InstanceHolder {
    private static final UserDraftStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserDraftStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
