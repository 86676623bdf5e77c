/*
 * Exposes the KeyModule flag for DraftStoriesDeleteErrorDialogViewModel as a Dagger Factory. get()
 * boxes the result of provide(), which forwards to KeyModule.provide() and so yields true.
 */
package com.renlabex.education.android.ui.settings.story.draft.delete.error;

import dagger.internal.Factory;

public final class DraftStoriesDeleteErrorDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DraftStoriesDeleteErrorDialogViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DraftStoriesDeleteErrorDialogViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM builds INSTANCE on the first access through create(), and every caller
   * then shares that one instance.
   */
  private static final class InstanceHolder {
    private static final DraftStoriesDeleteErrorDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DraftStoriesDeleteErrorDialogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
