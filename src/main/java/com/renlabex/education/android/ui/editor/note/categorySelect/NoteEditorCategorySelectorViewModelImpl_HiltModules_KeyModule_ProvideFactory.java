/*
 * Exposes KeyModule.provide through a Dagger Factory<Boolean> that returns the marker value true
 * on every get().
 */
package com.renlabex.education.android.ui.editor.note.categorySelect;

import dagger.internal.Factory;

public final class NoteEditorCategorySelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns one shared instance, which the holder class creates lazily on the first call. The
   * factory holds no state, so one instance serves all callers.
   */
  public static NoteEditorCategorySelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NoteEditorCategorySelectorViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final NoteEditorCategorySelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new NoteEditorCategorySelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
