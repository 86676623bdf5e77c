/*
 * Adapts KeyModule.provide into a Factory<Boolean>. get() and the static provide both delegate to
 * it, and create returns a single shared instance held in a nested holder class.
 */
package com.renlabex.education.android.ui.editor.story;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class StoryEditorViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The boolean result is autoboxed to Boolean to satisfy the Factory interface.
    return provide();
  }

  public static StoryEditorViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    // The first access initialises the holder class, so the JVM builds the shared instance lazily
    // and only once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StoryEditorViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final StoryEditorViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new StoryEditorViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
