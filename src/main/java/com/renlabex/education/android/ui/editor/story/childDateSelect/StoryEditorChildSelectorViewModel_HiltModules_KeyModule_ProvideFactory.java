/*
 * Exposes the KeyModule's constant true as a stateless Dagger factory that all callers share
 * through one instance.
 */
package com.renlabex.education.android.ui.editor.story.childDateSelect;

import dagger.internal.Factory;

public final class StoryEditorChildSelectorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxing turns the primitive true into the cached Boolean.TRUE.
    return provide();
  }

  public static StoryEditorChildSelectorViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StoryEditorChildSelectorViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder on first access, so INSTANCE is built only once, lazily, when
   * create is first called.
   */
  private static final class InstanceHolder {
    private static final StoryEditorChildSelectorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StoryEditorChildSelectorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
